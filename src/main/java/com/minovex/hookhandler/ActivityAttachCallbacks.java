/*
 * Tracks activity lifecycle so that each activity's decor view gets a one-shot attach listener,
 * which then asks the shared ViewAttachInfoHooker to wrap that view's attach-info handler with the
 * given interceptors. Above API level M the listener is added in onActivityCreated. At M and below
 * it is added in onActivityStarted, and a set of activities keeps it from being added again on
 * every restart.
 */
package com.minovex.hookhandler;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.hookhandler.interceptor.ExceptionInterceptor;

import java.util.HashSet;
import java.util.List;

class ActivityAttachCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities that already got a listener on the onActivityStarted path. Entries are dropped in
     * onActivityDestroyed so finished activities are not kept here.
     */
    private final HashSet<Activity> attachedActivities;

    final ViewAttachInfoHooker hooker;
    final List<ExceptionInterceptor> interceptors;

    ActivityAttachCallbacks(ViewAttachInfoHooker hooker, List<ExceptionInterceptor> interceptors) {
        this.hooker = hooker;
        this.interceptors = interceptors;
        attachedActivities = new HashSet<>();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            attachListener(activity, true);
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        attachedActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            attachListener(activity, false);
        }
    }

    private void attachListener(@NonNull Activity activity, boolean force) {
        // force skips the set entirely, because onActivityCreated runs once per activity and so
        // needs no duplicate check.
        if (!force) {
            if (attachedActivities.contains(activity)) {
                return;
            }
            attachedActivities.add(activity);
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.addOnAttachStateChangeListener(new ViewAttachListener(this, decorView));
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }
}
