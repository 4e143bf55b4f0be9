/*
 * Lets the user drag the list upward to fade it out and dismiss it. The drag is handled in the
 * touch-intercept step, not by scrolling. On each move the view is shifted with layout() and its
 * alpha is lowered by the dragged distance, but only while its top stays at or above the top
 * recorded at first layout, so it cannot be pulled below where it started. On release, a movement
 * within the touch slop counts as a tap. A drag of at least half the height animates the view out
 * upward and hides it, and a shorter drag animates it back to full alpha.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.callback.VoidCallback;

public class ScrollDisappearRecyclerView extends RecyclerView {

    private int lastTouchY;
    private float alpha;
    private int scrollOffset;
    /**
     * Integer.MAX_VALUE marks that no layout has happened yet; onLayout replaces it once with the
     * first top.
     */
    private int initialTop = Integer.MAX_VALUE;
    private VoidCallback tapListener;
    private int downY;


    public ScrollDisappearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisappearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Raw screen Y is used because the view itself moves during the drag, so view-relative
        // coordinates would shift under the finger.
        int y = (int) e.getRawY();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = y;
            downY = (int) e.getRawY();
            return false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int offsetY = y - lastTouchY;
            // A move that would put the top below initialTop is ignored entirely, so offset and
            // alpha change only while the view sits at or above its first position.
            if (getTop() + offsetY <= initialTop) {
                scrollOffset += offsetY;
                // Alpha falls as the view rises. With height 1000, a drag of -250 gives
                // (1000 - 250) / 1000 = 0.75. Only the dragged distance counts, not the start
                // position.
                alpha = (float) (getHeight() - Math.abs(scrollOffset)) / getHeight();
                setAlpha(alpha);
                // layout() moves the view directly; the resulting onLayout leaves initialTop alone
                // because it is already set.
                layout(getLeft(), getTop() + offsetY, getRight(), getBottom() + offsetY);
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            float dy = e.getRawY() - downY;
            // A tap is any release within the platform touch slop of the down point, whatever
            // movement happened in between; the listener fires and the event still goes to
            // RecyclerView.
            if (Math.abs(dy) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (tapListener != null) {
                    tapListener.call();
                }
                return super.onInterceptTouchEvent(e);
            } else {
                // The dismiss threshold is half the height: with height 1000, a drag of -600
                // dismisses, while -300 springs back.
                if (Math.abs(scrollOffset) >= getHeight() / 2) {
                    // The 0 < alpha < 1 check skips the animation when no accepted move changed
                    // alpha, for example when it is still exactly 1.
                    if (alpha < 1 && alpha > 0) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(this, "alpha", alpha, 0),
                                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getTranslationY() - getHeight()));
                        animatorSet.setDuration(300).start();
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                setVisibility(INVISIBLE);
                            }
                        });
                    }
                } else {
                    if (alpha > 0 && alpha < 1) {
                        AnimatorSet animatorSet = new AnimatorSet();
                        // scrollOffset is negative after an upward drag, so subtracting it raises
                        // translationY by the dragged distance and brings the view back down over
                        // its start; scrollOffset returns to zero only when this animation ends.
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(this, "alpha", alpha, 1),
                                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getTranslationY() - scrollOffset));
                        animatorSet.setDuration(300);
                        animatorSet.start();
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                scrollOffset = 0;
                            }
                        });
                    }
                }
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger is not intercepted, and lastTouchY is left unchanged for this event.
            return false;
        }
        // Updating lastTouchY after each event makes every move's offsetY relative to the previous
        // event, not to the down point.
        lastTouchY = y;
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (initialTop == Integer.MAX_VALUE) {
            initialTop = t;
        }
    }
}
