/*
 * Hosts an MRAID ad that has been resized in place inside the app's own view hierarchy. attach
 * records the web view, container and listener, then builds the layout: the web view fills an
 * inner container with a close button at its top right, and that container is sized and offset
 * inside this full-size view. attach must run before show, which brings the view to the front and
 * starts watching global layout passes. A close-button tap, a back press or an orientation change
 * (while listening is on) each call release and hand the web view to the listener.
 */
package com.pubmatic.sdk.webrendering.mraid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.utility.DeviceUtils;
import com.pubmatic.sdk.common.view.AdWebView;
import com.vitastudio.sudoku.R;
import com.pubmatic.sdk.webrendering.RenderingUtils;

/**
 * MRAID resizing component.
 */
class ResizeView extends RelativeLayout implements View.OnTouchListener {

    @Nullable
    private RelativeLayout resizeContainer;
    @Nullable
    private AdWebView webView;

    @Nullable
    private ViewGroup container;
    private int orientation;
    @Nullable
    private ImageView closeButton;
    @Nullable
    private ResizeCloseListener resizeListener;
    @NonNull
    private Context context;
    private boolean listenToOrientation = true;

    /**
     * Runs on every global layout pass, so it compares the current device orientation with the
     * value captured in attach; only a real change (and only while listening is enabled) tears the
     * view down and reports the close.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int changedOrientation = DeviceUtils.getDeviceOrientation(context);
            POBLog.debug("PMResizeView", "currentOrientation :" + orientation + ", changedOrientation:" + changedOrientation);
            if (changedOrientation != orientation && listenToOrientation) {
                release();
                if (null != resizeListener && null != webView) {
                    resizeListener.onClose(webView);
                }
            }
        }
    };

    /**
     * Installed on the web view through setBackPressEnabled; a back press closes the resized ad
     * the same way the close button does.
     */
    private final AdWebView.BackPressListener backPressListener = new AdWebView.BackPressListener() {
        @Override
        public void onBackPress() {
            release();
            if (null != resizeListener && null != webView) {
                resizeListener.onClose(webView);
            }
        }
    };

    /**
     * Receives the web view after release has detached it, so the caller can decide where it goes
     * next.
     */
    interface ResizeCloseListener {
        void onClose(@NonNull WebView webView);
    }

    ResizeView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Setup resize layout.
     *
     * @param webView  MRAID Creative/webView.
     * @param width    Width to resize webView to.
     * @param height   Height to resize webView to.
     * @param offsetX  The x offset in pixels from webView's parent that the
     *                 resizing view should be "anchored" to.
     * @param offsetY  The y offset in pixels from webView's parent that the
     *                 resizing view should be "anchored" to.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupLayout(@NonNull WebView webView, int width, int height, int offsetX, int offsetY) {
        // The close button is aligned to the inner container's right edge, so it sits at the top
        // right corner of the resized ad, not of the screen.
        closeButton = RenderingUtils.createCloseButton(getContext(), R.id.btn_close, R.drawable.btn_close);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                if (null != resizeListener) {
                    resizeListener.onClose(webView);
                }
            }
        });

        resizeContainer = new RelativeLayout(context);
        ResizeView.LayoutParams adWebViewParams = new ResizeView.LayoutParams(width, height);
        // The left and top margins place the ad relative to this view; with offsetX 20 and offsetY
        // 40, the width×height box starts 20 px from the left and 40 px from the top.
        adWebViewParams.setMargins(offsetX, offsetY, Integer.MIN_VALUE, Integer.MIN_VALUE);

        RelativeLayout.LayoutParams resizeContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view must have no parent here, since ViewGroup.addView throws when the child is
        // already attached elsewhere.
        resizeContainer.addView(webView, resizeContainerParams);
        resizeContainer.addView(closeButton, params);
        addView(resizeContainer, adWebViewParams);

        setBackPressEnabled(true);
        this.setOnTouchListener(this);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Without a container the view is built but never shown; index 0 puts it at the bottom of
        // the z-order until show brings it forward.
        if (container != null) {
            container.addView(this, 0, layoutParams);
        }
    }

    /**
     * Once cleared, orientation changes no longer close the resized ad; nothing shown sets the
     * flag back to true.
     */
    void disableOrientationListening() {
        listenToOrientation = false;
    }

    /**
     * Does nothing before attach has created the inner container; otherwise it replaces the size
     * and offsets using the same margin scheme as setupLayout.
     */
    void updateLayoutParams(int width, int height, int offsetX, int offsetY) {
        if (null != resizeContainer) {
            ResizeView.LayoutParams adWebViewParams = new ResizeView.LayoutParams(width, height);
            adWebViewParams.setMargins(offsetX, offsetY, Integer.MIN_VALUE, Integer.MIN_VALUE);
            updateViewLayout(resizeContainer, adWebViewParams);
        }
    }

    void attach(@NonNull ViewGroup appContainer, @NonNull AdWebView webView, int width, int height, int offsetX, int offsetY, @Nullable ResizeCloseListener resizeListener) {
        this.webView = webView;
        // The web view's context replaces the constructor's, and the layout listener uses it for
        // its orientation checks.
        this.context = webView.getContext();
        this.container = appContainer;
        this.resizeListener = resizeListener;
        setupLayout(webView, width, height, offsetX, offsetY);
        // This is the baseline the layout listener compares against, so it is taken after the
        // layout is built.
        orientation = DeviceUtils.getDeviceOrientation(context);
    }

    /**
     * true installs the shared back-press listener and false clears it; it has no effect before
     * attach sets the web view.
     */
    void setBackPressEnabled(boolean enable) {
        if (null != webView) {
            webView.setWebViewBackPress(enable ? backPressListener : null);
        }
    }

    public void release() {
        // Children are detached only once both the container and the web view exist; the touch
        // listener and all child views are always cleared, even before attach.
        if (null != resizeContainer && null != webView) {
            resizeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            resizeContainer.removeView(closeButton);
            resizeContainer.removeView(webView);
            webView.setWebViewBackPress(null);
        }
        this.setOnTouchListener(null);
        removeAllViews();
    }

    @Nullable
    ImageView getCloseButton() {
        // Null until attach has built the layout.
        return closeButton;
    }

    void show() {
        if (null != container) {
            // Needed because setupLayout inserts this view at index 0, behind the container's
            // other children.
            container.bringChildToFront(this);
            container.requestFocus();
        }
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Constant check that never holds; measuring always proceeds normally.
        if (1 == 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener is registered on this view itself, so touches that reach the backdrop are
        // consumed and do not pass to app content behind the resized ad.
        return !(v instanceof AdWebView);
    }
}
