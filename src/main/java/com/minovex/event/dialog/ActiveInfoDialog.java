/*
 * Shows an event's intro dialog with its image, title and message, and records in preferences that
 * the guide was shown, so shouldShowGuide reports false for that event from then on. In play mode
 * the confirm button launches the event through its controller and a close icon is shown;
 * otherwise the button only closes the dialog. The display and each button click are tracked as
 * "event_info_dlg".
 */
package com.minovex.event.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.active.bean.ActiveInfo;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveManager;
import com.minovex.anchor.ServiceLocator;
import com.minovex.BuildConfigValues;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.data.PrefsManager;
import com.minovex.databinding.ActiveFirstEnterDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class ActiveInfoDialog extends BaseDialog {

    private final int eventId;
    private ActiveFirstEnterDialogBinding binding;
    private final boolean showPlayButton;
    private String source;

    public ActiveInfoDialog(@NonNull Context context, int eventId, boolean showPlayButton, String source) {
        super(context);
        this.eventId = eventId;
        this.showPlayButton = showPlayButton;
        this.source = source;
    }

    /**
     * True only when BuildConfigValues.isFlagSet() is false and no preference exists for this
     * event; the key, e.g. "key_in_guide_dialog_7" for id 7, must match the format in
     * markGuideShown.
     */
    public static boolean shouldShowGuide(int eventId) {
        if (BuildConfigValues.isFlagSet()) {
            return false;
        }

        String tag = String.format("key_in_guide_dialog_%s", eventId);
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        return !prefsManager.contains(tag);
    }

    /**
     * The controller is captured when initViews runs, so a launch uses that same controller. The
     * dialog is dismissed in both modes, after tracking "play" or "ok".
     */
    private void onActionClicked(ActiveController controller, View view) {
        if (showPlayButton) {
            ActiveController.ActiveLaunchParams params = new ActiveController.ActiveLaunchParams(eventId, "event_info_dlg");
            controller.launch(getContext(), params);
            SudokuAnalyze.getInstance().trackEventWithValue("play", "event_info_dlg");
        } else {
            SudokuAnalyze.getInstance().trackEventWithValue("ok", "event_info_dlg");
        }
        dismiss();
    }

    private void onCloseClicked(View view) {
        SudokuAnalyze.getInstance().trackEventWithValue("close", "event_info_dlg");
        dismiss();
    }

    @Override
    protected View createContentView() {
        // The binding is inflated once and reused if the content view is requested again.
        if (binding == null) {
            binding = ActiveFirstEnterDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initViews() {
        ActiveController
                controller =
                ServiceLocator.get(ActiveManager.class)
                                    .getActiveController(eventId);

        // With no controller for this id the views stay unfilled, no click listener is set, and
        // the guide is not marked as shown, so shouldShowGuide still returns true for this event.
        if (controller == null) {
            return;
        }

        // The guide is marked as shown before any view is filled, so it counts as shown even if
        // the image or texts fail to load.
        markGuideShown(eventId);

        ActiveInfo info = controller.getInfo();
        com.bumptech.glide.Glide.with(getContext()).load(info.getContent()).into(binding.avatarImage);
        binding.titleText.setText(info.getTitle());
        binding.messageText.setText(info.getJoinText());
        if (showPlayButton) {
            binding.confirmButton.setText(getContext().getString(R.string.play));
        } else {
            binding.confirmButton.setText(getContext().getString(R.string.ok));
        }
        binding.confirmButton.setOnClickListener(v -> onActionClicked(controller, v));
        // The close icon is only made visible and clickable in play mode; otherwise it keeps the
        // visibility set in the layout.
        if (showPlayButton) {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.iconView.setOnClickListener(this::onCloseClicked);
        }
        SudokuAnalyze.getInstance().trackAdEventSimple("event_info_dlg", source, showPlayButton);
    }

    /**
     * Only the key's presence matters to shouldShowGuide; the stored true value itself is never
     * read here.
     */
    public static void markGuideShown(int shopActiveId) {
        String tag = String.format("key_in_guide_dialog_%s", shopActiveId);
        PrefsManager prefsManager = ServiceLocator.get(PrefsManager.class);
        prefsManager.putBoolean(tag, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
