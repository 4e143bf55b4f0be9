/*
 * Shows the result of a purchase restore. The success flag picks both the message string and the
 * icon that Glide loads, and tapping the dialog body dismisses it. createContentView inflates the
 * binding once and caches it, so later calls return the same root view.
 */
package com.minovex.iap.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.minovex.databinding.RestoreDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class RestoreResultDialog extends BaseDialog {

    private RestoreDialogBinding binding;

    private boolean success;

    public RestoreResultDialog(@NonNull Context context, boolean success) {
        super(context);
        this.success = success;
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = RestoreDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.messageText.setText(success ? R.string.restore_success : R.string.restore_fail);
        Glide.with(binding.messageText).load(success ? R.mipmap.ic_success : R.mipmap.ic_fail).centerCrop().into(binding.icon);
        // This second createContentView call returns the cached root that the dialog already
        // shows, so the listener lands on the visible body.
        createContentView().setOnClickListener(v-> this.onCloseClick(v));
    }

    private void onCloseClick(View v) {
        this.dismiss();
    }
}
