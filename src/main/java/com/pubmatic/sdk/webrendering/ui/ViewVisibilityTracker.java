package com.pubmatic.sdk.webrendering.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.utility.VisibilityUtils;

public class ViewVisibilityTracker
        implements
        ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnWindowFocusChangeListener,
        View.OnAttachStateChangeListener {

    /**
     * Interface definition for a callback to be invoked while tracking view visibility.
     */
    public interface VisibilityListener {

        /**
         * Called when the tracked view's visibility changes based on the minimum visible ratio.
         *
         * @param visible if {@code true}, the view meets the visibility requirements; otherwise {@code false}.
         */
        void onVisibilityChanged(boolean visible);
    }

    /**
     * The view for which visibility is being tracked.
     */
    @NonNull
    private View view;

    /**
     * Indicates whether the tracked view is currently considered visible based on the minimum visible ratio
     * and window focus. This value is updated whenever the visibility state changes.
     */
    private boolean visible;

    /**
     * A boolean flag that determines whether layout and scroll changes are tracked once the view is attached.
     * If set to {@code true}, visibility is also checked on every layout and scroll change.
     * If set to {@code false}, visibility is only checked on attach, detach and window focus changes.
     */
    private boolean trackContinuously;

    /**
     * Listener invoked when the tracked view's visibility changes based on the minimum visible ratio.
     */
    @Nullable
    private VisibilityListener listener;

    /**
     * Minimum visible ratio of the tracked view required to be considered visible.
     */
    private float minVisibleRatio;

    /**
     * Starts hidden and not continuous; no observer listeners are added until the view attaches,
     * since an unattached view's tree observer is replaced on attach.
     */
    public ViewVisibilityTracker(@NonNull View view) {
        this.view = view;
        this.visible = false;
        this.trackContinuously = false;
        view.addOnAttachStateChangeListener(this);
    }

    private void registerFocusListener() {
        // A dead observer throws on add or remove, so every observer call is guarded by isAlive.
        if (this.view.getViewTreeObserver().isAlive()) {
            this.view.getViewTreeObserver().addOnWindowFocusChangeListener(this);
        }
    }

    private void registerLayoutListeners() {
        if (this.view.getViewTreeObserver().isAlive()) {
            this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.view.getViewTreeObserver().addOnScrollChangedListener(this);
        }
    }

    private void unregisterFocusListener() {
        if (this.view.getViewTreeObserver().isAlive()) {
            this.view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }

    private void unregisterLayoutListeners() {
        if (this.view.getViewTreeObserver().isAlive()) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }

    private void checkVisibility() {
        // Both conditions must hold: a view fully on screen in an unfocused window counts as
        // hidden. With minVisibleRatio 0.5, a view at ratio 0.5 passes, one at 0.49 fails.
        boolean isVisible = (VisibilityUtils.getVisibleRatio(view) >= this.minVisibleRatio && view.hasWindowFocus());
        // Fires only on a change, so repeated layout or scroll passes with the same result produce
        // no callbacks.
        if (this.visible != isVisible) {
            if (this.listener != null) {
                this.listener.onVisibilityChanged(isVisible);
            }
            // The state is stored after the callback, so a listener that reads back through this
            // tracker still sees the previous state.
            this.visible = isVisible;
        }
    }

    /**
     * Stops all tracking; nothing re-registers afterwards, so a detached tracker stays inert even
     * if the view reattaches.
     */
    public void detach() {
        this.unregisterLayoutListeners();
        this.unregisterFocusListener();
        this.view.removeOnAttachStateChangeListener(this);
    }

    /**
     * Read only on attach, so a change takes effect at the next attach.
     */
    public void setTrackContinuously(boolean trackContinuously) {
        this.trackContinuously = trackContinuously;
    }

    public void setListener(@Nullable VisibilityListener listener) {
        this.listener = listener;
    }

    public void setMinVisibleRatio(float minVisibleRatio) {
        this.minVisibleRatio = minVisibleRatio;
    }

    @Override
    public void onGlobalLayout() {
        this.checkVisibility();
    }

    @Override
    public void onScrollChanged() {
        this.checkVisibility();
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.registerFocusListener();
        if (this.trackContinuously) {
            this.registerLayoutListeners();
        }
        this.checkVisibility();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.unregisterLayoutListeners();
        this.unregisterFocusListener();
        // Runs after detaching so that listeners learn the view went hidden; hasWindowFocus is
        // false once detached.
        this.checkVisibility();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.checkVisibility();
    }
}
