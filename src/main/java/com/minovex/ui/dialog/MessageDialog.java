/*
 * Reusable message dialog set up by chained setters. The setters only store the title, message,
 * button labels and callbacks, and initViews later copies them into the inflated layout. A
 * resource id of 0 means unset: the title keeps its layout text, and a button with label id 0 is
 * hidden. Button taps pass this dialog to the matching callback, and dismiss also notifies the
 * optional dismiss listener.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.databinding.CommonMessageDialogBinding;
import com.minovex.module.common.BaseDialog;

public class MessageDialog extends BaseDialog {

    /**
     * Set only by makeNonDismissible; while true, onBackPressed returns before the default
     * handling.
     */
    private boolean nonDismissible;
    /**
     * 0 means not set, and initViews skips or hides the matching view.
     */
    private int titleResId, messageResId;
    private int primaryButtonResId, secondaryButtonResId;
    private String messageText;
    private ButtonCallback primaryCallback, secondaryCallback;
    private CommonMessageDialogBinding binding;
    /**
     * Called after the base dismiss each time dismiss runs, including repeated calls.
     */
    @Nullable
    private OnDismissListener dismissListener;

    public MessageDialog(@NonNull Context context) {
        super(context, null);
    }

    /**
     * A tap with no callback does nothing, and the dialog stays open unless the callback dismisses
     * it, as SimpleDialog does by passing DialogInterface::dismiss.
     */
    private void onPrimaryClicked(View view) {
        if (primaryCallback != null) {
            primaryCallback.onClick(this);
        }
    }

    private void onSecondaryClicked(View view) {
        if (secondaryCallback != null) {
            secondaryCallback.onClick(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = CommonMessageDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        if (titleResId != 0) {
            binding.titleTv.setText(titleResId);
        }
        if (messageResId != 0) {
            // A non-empty messageText overrides messageResId.
            binding.messageTv.setText(messageResId);
        }
        if (!TextUtils.isEmpty(messageText)) {
            binding.messageTv.setText(messageText);
        }

        // Both branches set visibility, so the outcome depends only on the current label id: 0
        // hides the button and attaches no click listener.
        if (primaryButtonResId != 0) {
            binding.confirmBtn.setVisibility(View.VISIBLE);
            binding.confirmBtn.setText(primaryButtonResId);
            binding.confirmBtn.setOnClickListener(this::onPrimaryClicked);
        } else {
            binding.confirmBtn.setVisibility(View.GONE);
        }

        if (secondaryButtonResId != 0) {
            binding.cancelBtn.setVisibility(View.VISIBLE);
            binding.cancelBtn.setText(secondaryButtonResId);
            binding.cancelBtn.setOnClickListener(this::onSecondaryClicked);
        } else {
            binding.cancelBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListeners() {
    }

    /**
     * Blocks cancelling by the back key and by an outside touch, and sets the flag read by
     * onBackPressed. No method here clears these settings again.
     */
    public MessageDialog makeNonDismissible() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        nonDismissible = true;
        return this;
    }

    @Override
    public void onBackPressed() {
        if (nonDismissible) return;
        super.onBackPressed();
    }

    /**
     * Like the other setters, this only stores the value and returns this for chaining; the value
     * takes effect when initViews runs.
     */
    public MessageDialog setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public MessageDialog setMessageResId(int messageResId) {
        this.messageResId = messageResId;
        return this;
    }

    public MessageDialog setMessageText(String message) {
        this.messageText = message;
        return this;
    }

    public MessageDialog setPrimaryButton(int primaryButtonResId, ButtonCallback primaryCallback) {
        this.primaryButtonResId = primaryButtonResId;
        this.primaryCallback = primaryCallback;
        return this;
    }

    public MessageDialog setSecondaryButton(int secondaryButtonResId, ButtonCallback secondaryCallback) {
        this.secondaryButtonResId = secondaryButtonResId;
        this.secondaryCallback = secondaryCallback;
        return this;
    }

    public MessageDialog setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * Receives the dialog itself, so a caller can dismiss it or pass it on.
     */
    public interface ButtonCallback {
        void onClick(DialogInterface dialog);
    }
}
