/*
 * Shows a sync prompt with a looping animation, records when it was displayed in preferences and
 * reports each button choice to analytics. The start button dismisses the dialog and then runs
 * syncListener if one is set; the skip button only dismisses.
 */
package com.minovex.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.VoidCallback;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.data.PrefsManager;
import com.minovex.databinding.SyncGuideDialogBinding;
import com.minovex.module.common.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    private SyncGuideDialogBinding binding;
    private VoidCallback syncListener;

    public ConfirmDialog(@NonNull Context context, String str) {
        super(context);
    }

    private void onSyncClick(View view) {
        SudokuAnalyze.getInstance().trackEventWithValue("sync", "sync_guide_dlg");
        dismiss();
        if (syncListener == null) {
            return;
        }
        syncListener.run();
    }

    private void onLaterClick(View view) {
        SudokuAnalyze.getInstance().trackEventWithValue("later", "sync_guide_dlg");
        dismiss();
    }

    @Override
    protected View createContentView() {
        // Inflates only once and reuses the binding, so repeated calls return the same root view.
        if (binding == null) {
            binding = SyncGuideDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Stores the current time in milliseconds under last_show_SyncGuideDialog each time the
        // views are initialised.
        ServiceLocator.get(PrefsManager.class).putLong("last_show_SyncGuideDialog", System.currentTimeMillis());
        binding.skipBtn.setOnClickListener(v -> this.onLaterClick(v));
        binding.startBtn.setOnClickListener(v -> this.onSyncClick(v));
        binding.animationView.setAnimation("lottie/sync_dialog_lottie.json");
        // INFINITE with RESTART replays the animation from its first frame until it is stopped.
        binding.animationView.setRepeatCount(ValueAnimator.INFINITE);
        binding.animationView.setRepeatMode(ValueAnimator.RESTART);
        binding.animationView.playAnimation();
        SudokuAnalyze.getInstance().trackAdEventSimple("sync_guide_dlg", "personal_scr", false);
    }
}
