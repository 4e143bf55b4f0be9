/*
 * One-shot listener: on the first attach of its decor view it hooks that view's attach-info
 * handler, then removes itself so later re-attachments do not wrap the handler again.
 */
package com.minovex.hookhandler;

import android.view.View;

class ViewAttachListener implements View.OnAttachStateChangeListener {
    final ActivityAttachCallbacks activityCallbacks;
    final View decorView;

    ViewAttachListener(ActivityAttachCallbacks activityCallbacks, View decorView) {
        this.activityCallbacks = activityCallbacks;
        this.decorView = decorView;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        activityCallbacks.hooker.hookAttachInfo(v, activityCallbacks.interceptors);
        decorView.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
