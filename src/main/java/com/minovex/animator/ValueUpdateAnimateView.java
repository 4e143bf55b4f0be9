/*
 * Draws a collection of AnimationElement objects on each draw pass and pauses or resumes its
 * ValueAnimator as the host lifecycle changes. When the Context passed to the constructor is a
 * LifecycleOwner, the view registers itself as an observer. ON_PAUSE and ON_RESUME events then
 * reach pauseAnimation and resumeAnimation, and with any other Context nothing is paused
 * automatically. onDraw skips null and hidden elements, so an element is left out of the next pass
 * as soon as its isHidden returns true.
 */
package com.minovex.animator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.minovex.animator.element.AnimationElement;

import java.util.Collection;

/**
 * 基于value update驱动的动画。
 * <p>
 * AnimationElement是动画元素，可单独定制一个类实现它，方便动画的复用。
 * <p>
 * 用LifecycleOwner感知组件生命周期，自动暂停和恢复动画。
 */
public class ValueUpdateAnimateView extends View implements LifecycleObserver {

    /**
     * Pause and resume calls do nothing while this is null.
     */
    protected ValueAnimator animator;
    private Collection<AnimationElement> drawables;

    public ValueUpdateAnimateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueUpdateAnimateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        observeLifecycle(context);
    }

    private void observeLifecycle(Context context) {
        LinearInterpolator linearInterpolator = new LinearInterpolator();

        // Only a Context that is a LifecycleOwner gets this view registered; otherwise lifecycle
        // events never reach onPause or onResume.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pauseAnimation();
    }

    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumeAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing while no collection is set.
        if (drawables==null){
            return;
        }
        for (AnimationElement drawable : drawables) {
            if (drawable==null || drawable.isHidden()){
                continue;
            }
            drawable.draw(canvas);
        }
    }
}
