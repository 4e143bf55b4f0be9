/*
 * Shows a one-button dialog that clears the cross-hatching teach flag and logs its appearance as
 * soon as its views are set up. Its button logs an "ok" click and dismisses, and the back key is
 * ignored.
 */
package com.minovex.crosshatching.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.common.event.SudokuAnalyze;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.databinding.CrossHatchingTeachDialogBinding;
import com.minovex.module.common.BaseDialog;

public class CrossHatchingTeachDialog extends BaseDialog {
    private CrossHatchingTeachDialogBinding binding;

    public CrossHatchingTeachDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = CrossHatchingTeachDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Cleared on setup rather than on the button, so CrossHatchingMasterDialog.canShowTeach
        // returns false from this point on.
        ServiceLocator.get(PrefsManager.class).putBoolean("is_can_show_cross_hatching_teach", false);
        SudokuAnalyze.getInstance().logDialogShow("cross_teach_complete_dlg", "cross_hatching_teach_2", true);
        // Relies on createContentView having set binding first.
        binding.closeBtn.setOnClickListener(v -> onOkClicked(v));
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored; the dialog closes only through its button.
    }

    private void onOkClicked(View v) {
        SudokuAnalyze.getInstance().logClick("ok", "cross_hatching_teach_2");
        dismiss();
    }
}
