/*
 * A panel the user can drag to the right, which snaps back to rest or slides off by its own width
 * when released, plus separate slide-in and slide-out animations that also switch visibility.
 * Drags move translationX; on release a drag within the touch slop counts as a tap, a drag of at
 * least half the width slides out, and anything else slides back. touchEnabled is cleared while
 * the 300 ms snap animations run, and the 500 ms show and hide animators each cancel the other
 * before starting.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.callback.VoidCallback;

public class BaseSlideTabsView extends ConstraintLayout {

    /**
     * Running horizontal offset applied as translationX during drags; it is zeroed after a snap
     * back and after a completed slide-out.
     */
    private float slideOffset;
    /**
     * Sum of absolute move distances in the current gesture, compared with the touch slop to tell
     * a tap from a drag.
     */
    private float totalDragDistance;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    private VoidCallback clickCallback;
    private VoidCallback autoCompleteFinishCallback;
    private float touchX;

    private boolean touchEnabled = true;

    /**
     * Set when a slide-out is requested and cleared by slideBack and showWithSlide; hideWithSlide
     * leaves it unchanged.
     */
    private boolean isSlidOut = false; //收回去了

    public BaseSlideTabsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public boolean isSlideEnabled() {
        return true;
    }

    public void slideBack() { //回正状态
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(BaseSlideTabsView.this, TRANSLATION_X.getName(), BaseSlideTabsView.this.getTranslationX(), 0);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                slideOffset = 0;
                totalDragDistance = 0;
                touchEnabled = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                touchEnabled = false;
            }
        });
        isSlidOut = false;
        objectAnimator.setDuration(300).start();
    }

    public void slideOut() { //收回去
        // The target is the width at the time of the call; the end listener compares it with the
        // current width.
        float screenWidth = getWidth();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(BaseSlideTabsView.this, TRANSLATION_X.getName(), BaseSlideTabsView.this.getTranslationX(), screenWidth);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                touchEnabled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                touchEnabled = true;
                totalDragDistance = 0;
                // If the view has not grown meanwhile it is fully off-screen, so it is hidden and
                // the finish callback fires; otherwise the offset keeps the reached position so a
                // later drag continues from there.
                if (screenWidth >= getWidth()) {
                    slideOffset = 0;
                    setVisibility(INVISIBLE);
                    if (autoCompleteFinishCallback != null) {
                        autoCompleteFinishCallback.invoke();
                    }
                } else {
                    slideOffset = screenWidth;
                }

            }
        });
        isSlidOut = true;
        objectAnimator.setDuration(300).start();
    }

    public void resetAndSlideOut() {
        // Does nothing when already slid out and visible; otherwise pending show or hide animators
        // are cancelled so they cannot move translationX against the slide-out.
        if (isSlidOutAndVisible())
            return;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }

        slideOut();
    }

    /**
     * Returns false when already invisible or a hide is running, and true when a new hide
     * animation starts; the view becomes INVISIBLE only when that animation ends.
     */
    public boolean hideWithSlide() {
        if (getVisibility() == INVISIBLE)
            return false;
        if (hideAnimator != null && hideAnimator.isRunning())
            return false;
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        hideAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_X.getName(), getTranslationX(), getMeasuredWidth());
        hideAnimator.setDuration(500);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                setVisibility(View.INVISIBLE);
            }
        });

        hideAnimator.start();
        return true;
    }

    public boolean isSlidOutAndVisible() {
        return isSlidOut && getVisibility() == VISIBLE;
    }

    public boolean showWithSlide() {
        if (getVisibility() == VISIBLE)
            return false;
        if (showAnimator != null && showAnimator.isRunning())
            return false;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
        setVisibility(View.VISIBLE);
        isSlidOut = false;
        // Starts from the measured width, just off the right edge, so the view slides in from the
        // right; visibility is set first so the motion is seen.
        showAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_X.getName(), getMeasuredWidth(), 0);
        showAnimator.setDuration(500);
        showAnimator.start();
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSlideEnabled())
            return super.onTouchEvent(event);

        if (!touchEnabled) {
            return true;
        }
        float x = event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - touchX;
                // A move that would put the view left of its rest position is dropped, so the
                // panel only drags to the right of zero.
                if (getTranslationX() + dx >= 0) {
                    slideOffset = slideOffset + dx;
                    totalDragDistance += Math.abs(dx);
                    setTranslationX(slideOffset);
                }
                break;
            case MotionEvent.ACTION_UP:

                // Example: with a slop of 8 px, a gesture whose moves total 5 px is a tap; after a
                // 200 px drag on a 300 px wide view, 200 is at least 150, so it slides out, while
                // 120 px would slide back.
                if (totalDragDistance <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    if (this.clickCallback != null) {
                        clickCallback.invoke();
                    }
                    totalDragDistance = 0;
                    // a tap: leave the last touch position as it is
                    return super.onTouchEvent(event);
                } else if (Math.abs(slideOffset) >= getWidth() / 2) {
                    slideOut();
                } else {
                    slideBack();
                }

                break;
            default:
                break;
        }
        // ACTION_DOWN reaches here through the default branch, so the first move is measured from
        // the press point.
        touchX = x;
        return true;
    }

    public void setOnAutoCompleteFinishCallback(VoidCallback autoCompleteFinishCallback) {
        this.autoCompleteFinishCallback = autoCompleteFinishCallback;
    }

    public void setOnClickCallback(VoidCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public BaseSlideTabsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
