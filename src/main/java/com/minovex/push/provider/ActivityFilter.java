/*
 * Lazily created singleton that answers whether an Activity class is in its list; a null class or
 * an absent list gives false.
 */
package com.minovex.push.provider;

import android.app.Activity;

import java.util.List;

public class ActivityFilter {

    private ActivityFilter() {
    }

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * exactly one instance.
     */
    private static class InstanceHolder {
        private static final ActivityFilter instance = new ActivityFilter();
    }

    private List<Class<? extends Activity>> activities;

    public static ActivityFilter getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isActivityListed(Class<? extends Activity> activityClass) {
        if (activityClass != null && activities != null) {
            return activities.contains(activityClass);
        } else {
            return false;
        }
    }
}
