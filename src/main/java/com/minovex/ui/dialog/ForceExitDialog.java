/*
 * Dialog that ends the process. The back key is ignored, and both the confirm button and any call
 * to dismiss end in System.exit(0).
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.databinding.DeleteAccountSuccessDialogBinding;
import com.minovex.module.common.BaseDialog;

public class ForceExitDialog extends BaseDialog {

    private DeleteAccountSuccessDialogBinding binding;

    public ForceExitDialog(@NonNull Context context) {
        super(context, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // super.dismiss runs first to take the window down, then the process exits with status 0.
        System.exit(0);
    }

    /**
     * Empty, so the back key neither cancels nor closes this dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = DeleteAccountSuccessDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.confirmButton.setOnClickListener(v -> System.exit(0));
    }
}
