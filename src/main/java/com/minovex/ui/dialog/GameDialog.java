/*
 * Shows the pause dialog over a game: a random tip, the hint text in the time row and the
 * localized difficulty, with buttons that close the dialog and then run the resume or restart
 * callback. applyTheme sets colors and rounded backgrounds from the current theme. It runs once at
 * setup and again on each theme change while the dialog is registered with ThemeManager.
 * Registration happens in bindListeners and is undone in dismiss, so the listener lives only
 * between those two calls. initViews and applyTheme read binding, so createContentView must have
 * inflated it first.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.TipPicker;
import com.minovex.data.bean.GameData;
import com.minovex.databinding.PauseDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.minovex.sudoku.GameMode;
import com.vitastudio.sudoku.R;

public class GameDialog extends BaseDialog implements ThemeListener {

    /**
     * Both callbacks run after the dialog has dismissed itself; neither is null-checked, so both
     * must be supplied.
     */
    private final VoidCallback restartAction;
    private final VoidCallback resumeAction;
    private final GameData gameData;
    /**
     * Text for the time row: an empty string hides that row, and null cannot be passed because
     * initViews calls isEmpty on it.
     */
    private final String hint;
    private PauseDialogBinding binding;

    public GameDialog(@NonNull Context context, String hint, GameData gameData, VoidCallback resumeAction,
                      VoidCallback restartAction, String tag) {
        super(context, tag);
        this.restartAction = restartAction;
        this.resumeAction = resumeAction;
        this.gameData = gameData;
        this.hint = hint;
    }

    private void onResumeClick(View view) {
        // Dismissing first also unregisters the theme listener before the resume callback runs.
        dismiss();
        this.resumeAction.run();
        SudokuAnalyze.getInstance().trackEventWithValue("resume", "pause_dlg");
    }

    private void onRestartClick(View view) {
        this.dismiss();
        this.restartAction.run();
        SudokuAnalyze.getInstance().trackEventWithValue("restart", "pause_dlg");
    }

    private void applyTheme() {
        // Each call builds new drawables with newly resolved colors, so a theme switch replaces
        // the old backgrounds rather than changing them in place.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_3));
        gradientDrawable.setColor(ThemeManager.getInstance().resolveAttr(R.attr.vitaDialogBg02));
        binding.pauseTipView.setBackground(gradientDrawable);
        binding.pauseTipIv.setColorFilter(ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack03),
                PorterDuff.Mode.SRC_IN);

        GradientDrawable rootDrawable = new GradientDrawable();
        rootDrawable.setCornerRadius(DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.radiusSize));
        rootDrawable.setColor(ThemeManager.getInstance().resolveAttr(R.attr.vitaDialogBg03));
        binding.rootLayout.setBackground(rootDrawable);

        // Headings use vitaTextBlack05 and their values vitaTextBlack03, while the tip row swaps
        // them: its title takes 03 and its body takes 05.
        int colorValue = ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack05);
        int secondColorValue = ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack03);
        binding.pauseDialogTitleTv.setTextColor(ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack02));
        binding.titleDivider.setColorFilter(secondColorValue, PorterDuff.Mode.SRC_IN);
        binding.pauseTimeTitleTv.setTextColor(colorValue);
        binding.pauseTimeContentTv.setTextColor(secondColorValue);
        binding.pauseDifficultyTitleTv.setTextColor(colorValue);
        binding.pauseDifficultyContentTv.setTextColor(secondColorValue);
        binding.pauseTipTitleTv.setTextColor(secondColorValue);
        binding.pauseTipContentTv.setTextColor(colorValue);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the addListener in bindListeners, so a dismissed dialog no longer repaints on
        // theme events.
        ThemeManager.getInstance().removeListener(this);
    }

    @Override
    public View createContentView() {
        // Inflated once and then reused, so repeated calls return the same root view and the same
        // binding that initViews and applyTheme use.
        if (binding == null) {
            binding = PauseDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent themeChangeEvent) {
        applyTheme();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void initViews() {
        // Back press and outside taps are disabled, so the resume and restart buttons are the ways
        // out.
        setCancelable(false);
        TipPicker tipPicker = ServiceLocator.get(TipPicker.class);
        TipPicker.Tip tip = tipPicker.pickRandomTip();
        // With no tip available, the tip icon and texts keep whatever the layout defines.
        if (tip != null) {
            Glide.with(binding.pauseTipIv).load(tip.getIconRes()).into(binding.pauseTipIv);
            binding.pauseTipTitleTv.setText(getContext().getString(tip.getTitleRes()));
            binding.pauseTipContentTv.setText(getContext().getString(tip.getDescriptionRes()));
        }

        binding.pauseResumeTv.setOnClickListener(view -> onResumeClick(view));
        if (hint.isEmpty()) {
            binding.pauseTimeGroup.setVisibility(View.GONE);
        } else {
            binding.pauseTimeContentTv.setText(hint);
            binding.pauseTimeGroup.setVisibility(View.VISIBLE);
        }
        // The mode's name is mapped back through GameMode.fromString to get its localized display
        // name.
        binding.pauseDifficultyContentTv.setText(GameMode.fromString(gameData.getGameMode().getName()).getNameLocal());

        binding.pauseRestartTv.setOnClickListener(view -> onRestartClick(view));

        SudokuAnalyze.getInstance().trackAdEventSimple("pause_dlg", tag, false);
        // Runs last so the theme colors also apply to the texts set above.
        applyTheme();
    }
}
