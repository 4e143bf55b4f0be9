/*
 * Base for end-of-game dialogs. It holds an optional ResultListener whose three choices subclasses
 * call from their buttons or ad callbacks, and an optional dismiss listener that runs after every
 * dismiss.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.module.common.BaseDialog;

public abstract class ResultDialog extends BaseDialog {

    @Nullable
    protected ResultListener callback;
    @Nullable
    protected DialogInterface.OnDismissListener dismissListener;

    public ResultDialog(@NonNull Context context, String tag) {
        super(context, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null){
            dismissListener.onDismiss(this);
        }
    }

    public void setCallback(@Nullable ResultListener listener) {
        callback = listener;
    }

    public void setDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Subclasses decide when each choice fires; MistakeDialog, for example, calls onSecondChance
     * either at once for VIP users or after a rewarded ad.
     */
    public interface ResultListener {
        void onSecondChance();

        void onRestart();

        void onNewGame();
    }
}
