/*
 * Offers the new-game difficulty choices in a dialog. Each button dismisses the dialog, reports
 * the chosen NewGameMenuItem to the listener set through setCloseListener, plays the button sound
 * and logs the choice. Tapping the root layout closes the dialog without a choice. Back press and
 * outside taps cancel it, which reaches the listener given to setOnCancelListener2.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.SoundUtil;
import com.minovex.databinding.NewGameIpadBinding;
import com.minovex.module.common.BaseDialog;

public class NewGameDialog extends BaseDialog implements DialogHost {

    protected NewGameSelectListener listener;
    private NewGameIpadBinding binding;

    public NewGameDialog(@NonNull Context context, String tag) {
        super(context, tag);
        // Logged when the dialog is constructed, not when it is shown.
        SudokuAnalyze.getInstance().trackAdEventSimple("options_dlg", tag, false);
    }

    private void onEasyClick(View view) {
        selectItem(NewGameMenuItem.Easy);
        SudokuAnalyze.getInstance().trackEventWithValue("easy", "options_dlg");
    }

    private void onMediumClick(View view) {
        selectItem(NewGameMenuItem.Medium);
        SudokuAnalyze.getInstance().trackEventWithValue("medium", "options_dlg");
    }

    private void onHardClick(View view) {
        selectItem(NewGameMenuItem.Hard);
        SudokuAnalyze.getInstance().trackEventWithValue("hard", "options_dlg");
    }

    private void onExpertClick(View view) {
        selectItem(NewGameMenuItem.Expert);
        SudokuAnalyze.getInstance().trackEventWithValue("expert", "options_dlg");
    }

    private void onCasualClick(View view) {
        // The casual button maps to NewGameMenuItem.Six.
        selectItem(NewGameMenuItem.Six);
        SudokuAnalyze.getInstance().trackEventWithValue("casual", "options_dlg");
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    private void selectItem(NewGameMenuItem menuItem) {
        // Dismisses before notifying; listener is not null-checked, so setCloseListener must have
        // been called before any button can be tapped.
        dismiss();
        listener.onItemSelected(menuItem);
        SoundUtil.play(SoundUtil.SoundType.SOUND_BUTTON);
    }

    @Override
    public View createContentView() {
        if (binding == null) {
            binding = NewGameIpadBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    public void setOnCancelListener2(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    @Override
    public void setCloseListener(NewGameSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void showDialog() {
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void bindListeners() {
        binding.newGameEasy.setOnClickListener(view -> this.onEasyClick(view));
        binding.newGameMedium.setOnClickListener(view -> this.onMediumClick(view));
        binding.newGameHard.setOnClickListener(view -> this.onHardClick(view));
        binding.newGameExpert.setOnClickListener(view -> this.onExpertClick(view));
        // The newGameFast button leads to the casual choice.
        binding.newGameFast.setOnClickListener(view -> this.onCasualClick(view));
    }

    @Override
    protected void initViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Uses dismiss rather than cancel, so a tap on the root layout does not fire the cancel
        // listener.
        binding.rootLayout.setOnClickListener(view -> onCloseClick(view));
    }
}
