/*
 * Horizontal scroller that always settles at its left or right edge. A fling past a small distance
 * and speed, or a drag longer than the touch slop, jumps to the matching end. Each jump reports 0
 * for start or 1 for end to scrollCallbacks. startHintAnimation plays an automatic back-and-forth
 * scroll, and the first touch during it cancels the animation and calls the exit callback.
 * dispatchTouchEvent feeds both the GestureDetector and its own move-distance tracking.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.util.DimenUtils;
import com.minovex.callback.ResultCallback;
import com.minovex.callback.VoidCallback;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class SudokuInputScrollView extends HorizontalScrollView {
    /**
     * Sum of absolute horizontal movement since the last release; it is reset on each ACTION_UP
     * and on each fling check.
     */
    private float moveDistance;
    private AnimatorSet autoScrollAnimator;
    private float lastTouchX;
    private GestureDetector gestureDetector;
    private VoidCallback exitCallback;
    /**
     * Scroll position that divides start from end when snapping. 0 means not yet set, in which
     * case half the measured width is used.
     */
    private int scrollThreshold = 0;
    private final List<ResultCallback<Integer>> scrollCallbacks;
    /**
     * Set by the first touch during a hint animation; it stops endless (-1) loops from restarting.
     */
    private boolean animCancelled = false;
    private int animLoopCount = 0;

    private final GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {
        // Both values are filled on the first fling and reused afterwards.
        int slopDistance = 0;
        int minFlingVelocity = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        // A fling needs more than dp_7 of horizontal travel and more than the system's minimum
        // fling speed. A finger moving right shows the start and a finger moving left shows the
        // end. For example, x1 300 and x2 100 with velocityX -2000 scrolls to the end. Returning
        // true makes dispatchTouchEvent skip its own snap logic.
        @Override
        public boolean onFling(@Nullable MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (minFlingVelocity == 0) {
                minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
                slopDistance = DimenUtils
                        .getDimenPixelSizeRounded(getContext(), R.dimen.dp_7);
            }
            if (e1 == null) {
                return false;
            }
            float x1 = e1.getX();
            float x2 = e2.getX();
            // Cleared so that a fling check never leaves distance to be counted as a drag.
            moveDistance = 0;
            if (x2 - x1 > slopDistance && Math.abs(velocityX) > minFlingVelocity) {
                postScrollToStart();
                return true;
            } else if (x1 - x2 > slopDistance && Math.abs(velocityX) > minFlingVelocity) {
                postScrollToEnd();
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    public SudokuInputScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SudokuInputScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scrollCallbacks = new ArrayList<>();
    }

    private void applyAnimatedScroll(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        scrollTo(value, 0);
    }

    /**
     * Each registered callback gets 0 here, and scrollToEnd sends 1.
     */
    private void scrollToStart() {
        fullScroll(FOCUS_LEFT);
        for (ResultCallback<Integer> callback : scrollCallbacks) {
            callback.onResult(0);
        }
    }

    private void scrollToEnd() {
        fullScroll(FOCUS_RIGHT);
        for (ResultCallback<Integer> callback : scrollCallbacks) {
            callback.onResult(1);
        }
    }

    /**
     * With a measured width of 1000, the threshold becomes 500, so a release at scrollX 320 snaps
     * to the start and one at 640 snaps to the end. The width-based threshold is computed only
     * once.
     */
    private void snapToNearestEdge() {
        int scrollX = getScrollX();
        if (scrollThreshold == 0) {
            scrollThreshold = getMeasuredWidth() / 2;
        }
        if (scrollX < scrollThreshold) {
            postScrollToStart();
        } else {
            postScrollToEnd();
        }
    }

    /**
     * Posting defers the jump until the current touch event, including the base class's handling
     * of it, has been dispatched.
     */
    private void postScrollToStart() {
        post(this::scrollToStart);
    }

    private void postScrollToEnd() {
        post(this::scrollToEnd);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The field is cleared before cancel() so that onAnimationEnd, which cancel also triggers,
        // sees null and does not restart the set.
        if (autoScrollAnimator != null) {
            animCancelled = true;
            AnimatorSet runningAnimator = autoScrollAnimator;
            autoScrollAnimator = null;
            runningAnimator.cancel();
            if (exitCallback != null) {
                exitCallback.call();
            }
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), gestureListener);
        }
        // When the detector handles the event, as with a qualifying fling, the drag tracking below
        // is skipped.
        if (gestureDetector.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                float deltaX = x - lastTouchX;
                moveDistance += Math.abs(deltaX);
                break;
            case MotionEvent.ACTION_UP:
                // A release after no more than the touch slop counts as a tap and passes through
                // without snapping.
                if (moveDistance <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moveDistance = 0;
                    return super.dispatchTouchEvent(ev);
                }
                moveDistance = 0;
                snapToNearestEdge();
                break;
            default:
                break;

        }
        // Updated on every event, including DOWN, so the next move measures from here.
        lastTouchX = x;
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Scrolls right by the screen width over 1300 ms and back over another 1300 ms. Both run in
     * one playTogether set, so the return starts at 1800 ms after a 500 ms rest, and the whole set
     * starts after 500 ms. scrollTo clamps the target to the content width. loopCount -1 repeats
     * until a touch cancels; otherwise, for example, 2 plays the set twice, because animLoopCount
     * counts finished rounds.
     */
    public void startHintAnimation(int loopCount) {
        int maxScrollX = DimenUtils.getScreenWidth(getContext());
        ValueAnimator.AnimatorUpdateListener updateListener = this::applyAnimatedScroll;
        ValueAnimator animator = ValueAnimator.ofInt(0, maxScrollX).setDuration(1300);
        animator.addUpdateListener(updateListener);

        ValueAnimator animatorBack = ValueAnimator.ofInt(maxScrollX, 0).setDuration(1300);
        animatorBack.addUpdateListener(updateListener);
        animatorBack.setStartDelay(1800);

        autoScrollAnimator = new AnimatorSet();
        autoScrollAnimator.playTogether(
                animator,
                animatorBack
        );
        autoScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (autoScrollAnimator == null) {
                    return;
                }
                if (loopCount == -1) {
                    if (!animCancelled) {
                        autoScrollAnimator.start();
                    }
                } else {
                    animLoopCount++;
                    if (animLoopCount < loopCount) {
                        autoScrollAnimator.start();
                    }
                }

            }
        });
        autoScrollAnimator.setStartDelay(500);
        autoScrollAnimator.start();
    }

    public void setExitScrollAnimCallback(VoidCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    public void setScrollThreshold(int threshold) {
        this.scrollThreshold = threshold;
    }
}
