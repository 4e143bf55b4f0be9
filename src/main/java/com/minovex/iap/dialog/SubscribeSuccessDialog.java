/*
 * Confirms a successful subscription. Its right button dismisses the dialog and, when the source
 * is "from_subscribe_success", also finishes the given activity. The binding is inflated once in
 * createContentView and then reused.
 */
package com.minovex.iap.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.databinding.SubscribeSuccessDialogBinding;
import com.minovex.module.common.BaseDialog;

public class SubscribeSuccessDialog extends BaseDialog {
    private SubscribeSuccessDialogBinding binding;
    private final String source;
    private final Activity activity;

    public SubscribeSuccessDialog(@NonNull Context context, String source, Activity activity, String tag) {
        super(context,  tag);
        this.source = source;
        this.activity = activity;
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = SubscribeSuccessDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.rightBtn.setOnClickListener(v->onCloseClick(v));
    }

    @Override
    protected void initExtras() {

    }

    private void onCloseClick(View v) {
        dismiss();
        // IapService passes this source after a foreground purchase succeeds, so closing the
        // dialog also closes the activity that started the purchase; any other source only
        // dismisses.
        if ("from_subscribe_success".equals(this.source)) {
            this.activity.finish();
        }
    }
}
