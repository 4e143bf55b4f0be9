/*
 * Shows a web view full screen in a dialog, with a close button layered over it. The close button
 * and every other dismiss path go through dismiss, which notifies the close listener, clears it so
 * later calls stay silent, and may reset the activity's requested orientation. The context is held
 * weakly so the dialog does not keep it alive after it is destroyed.
 */
package com.pubmatic.sdk.webrendering.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vitastudio.sudoku.R;
import com.pubmatic.sdk.webrendering.RenderingUtils;

import java.lang.ref.WeakReference;

/**
 * Fullscreen container dialog with close button.
 */
@SuppressLint("SetJavaScriptEnabled")
public class FullScreenDialog extends Dialog {

    @NonNull
    private WeakReference<Context> contextRef;
    @Nullable
    private DialogCloseListener closeListener;
    @Nullable
    private Integer originalOrientation;
    private boolean restoreOrientation;

    public interface DialogCloseListener {

        /**
         * Invoked when user dismisses the dialog.
         */
        void onClose();
    }

    public FullScreenDialog(@NonNull final Context context, @NonNull final WebView webView, @NonNull final DialogCloseListener closeListener) {
        // The fullscreen no-title theme lets the content fill the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.contextRef = new WeakReference<>(context);
        setCloseListener(closeListener);
        setContentView(createContentLayout(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @NonNull
    private FrameLayout createContentLayout(@NonNull final View view, int width, int height) {
        FrameLayout adContainer = new FrameLayout(view.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, 0);
        adContainer.addView(view, params);
        ImageView closeButton = RenderingUtils.createCloseButton(view.getContext(), R.id.btn_close, R.drawable.btn_close);
        // Added after the web view, so the FrameLayout draws the button above the ad.
        adContainer.addView(closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return adContainer;
    }

    private void setCloseListener(DialogCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void dismiss() {
        // The listener fires before the dialog is actually dismissed.
        if (closeListener != null) {
            closeListener.onClose();
        }
        // Restoration needs both the flag and a stored orientation; otherwise the activity's
        // orientation is left as it is.
        if (restoreOrientation && originalOrientation != null) {
            Context context = contextRef.get();
            // Only an Activity can set a requested orientation, and a collected context returns
            // null and is skipped.
            if (context instanceof Activity) {
                ((Activity) context).setRequestedOrientation(originalOrientation);
            }
        }
        // Clearing the listener means a second dismiss call does not notify again.
        closeListener = null;
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state closes at once, which also fires the close listener.
        if (null != savedInstanceState) {
            dismiss();
        }
    }

}
