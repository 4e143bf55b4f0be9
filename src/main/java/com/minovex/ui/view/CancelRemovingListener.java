/*
 * Detaches itself from the animation when it is cancelled, so later runs of that animator stop
 * notifying it.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 *
 * 动画取消时将自身从动画的监听中移除
 */
public class CancelRemovingListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        animation.removeListener(this);
    }
}
