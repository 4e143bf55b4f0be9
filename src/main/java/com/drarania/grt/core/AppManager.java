package com.drarania.grt.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app context and tells the registered managers when the app first starts and each
 * time it comes to the front.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    // A copy-on-write list, as a manager may remove itself while being called.
    private final List<BaseManager> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    /**
     * Counts activities started and not yet stopped. 0 means the app is in the background.
     */
    private int startedActivities;
    /**
     * Set on the first move to the front, so onStart fires only once.
     */
    private boolean started;

    public static AppManager getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Later calls are ignored, which keeps the first application and a single set of
        // callbacks.
        if (this.application != null) return;
        this.application = application;
        // Registered from a screen that is already showing (the splash), whose start this misses.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        // The showing screen counts as one started activity, so its stop brings the count back to
        // 0. Marking it started means no onStart follows later.
        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            startedActivities = 1;
            started = true;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Only the step from 0 to 1 counts as coming to the front. Switching screens goes
                // 1 to 2 and back to 1.
                if (startedActivities++ == 0) {
                    enterFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at zero because stops of screens started before init were never counted.
                if (startedActivities > 0) startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void enterFront() {
        boolean first = !started;
        started = true;
        // For each listener, onStart comes before onEnterFront, and only on the first move to the
        // front.
        for (BaseManager listener : listeners) {
            if (first) listener.onStart();
            listener.onEnterFront();
        }
    }

    public Context getContext() {
        return application;
    }

    /**
     * A manager added while the app is in front hears of it at once.
     */
    public void addListener(BaseManager listener) {
        listeners.add(listener);
        // A listener added while in the background waits for enterFront instead.
        if (startedActivities > 0) {
            listener.onStart();
            listener.onEnterFront();
        }
    }

    /**
     * Same as addListener.
     */
    public void addManager(BaseManager manager) {
        addListener(manager);
    }

    public void removeListener(BaseManager listener) {
        listeners.remove(listener);
    }

    public static class BaseManager {
        /**
         * Once, when the app first starts.
         */
        public void onStart() {
        }

        /**
         * Each time the app comes to the front.
         */
        public void onEnterFront() {
        }
    }
}
