package com.minovex.adsdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities for the ad SDK: the top activity (which ads load and show on) and
 * whether the app is in the background. The ad networks' own full-screen activities (registered by
 * the adapters) do not count as the app's. The app counts as in front until its last started
 * activity stops.
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleManager instance = new AppLifecycleManager();

    private Application application;
    /**
     * Copy-on-write, so a listener may add or remove listeners while it is being called.
     */
    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> adActivityNames = new HashSet<>();
    /**
     * App activities between start and stop; empty means the app is in the background. Ad
     * activities never enter this set.
     */
    private final Set<Activity> startedActivities = new HashSet<>();
    /**
     * Weak, so a finished activity can still be garbage-collected.
     */
    private WeakReference<Activity> topActivity;
    /**
     * Starts false, so the app counts as in front until attach has seen a start and then its stop.
     */
    private boolean inBackground;

    public static AppLifecycleManager getInstance() {
        return instance;
    }

    /**
     * Only the first call registers.
     */
    public synchronized void attach(Application application) {
        // Later calls keep the first application, even if they pass a different one.
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * The adapters need no activity events from here; their ad activities come in through
     * registerAdUnitIds.
     */
    public void registerAdapter(Adapter adapter) {
    }

    /**
     * Class names of ad activities, which are left out of the app's own activities.
     */
    public synchronized void registerAdUnitIds(Set<String> activityNames) {
        // null adds nothing; names only accumulate and are never removed here.
        if (activityNames != null) {
            adActivityNames.addAll(activityNames);
        }
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public Context getContext() {
        return application;
    }

    private synchronized boolean isAdActivity(Activity activity) {
        // Matched by the full class name of the activity.
        return adActivityNames.contains(activity.getClass().getName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isAdActivity(activity)) {
            return;
        }
        // A created activity becomes the top one even before it resumes.
        topActivity = new WeakReference<>(activity);
        for (AppStateListener listener : listeners) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isAdActivity(activity)) {
            return;
        }
        startedActivities.add(activity);
        // Foreground is reported only after a background, never on the first start.
        if (inBackground) {
            inBackground = false;
            for (AppStateListener listener : listeners) {
                listener.onAppForeground();
            }
        }
        for (AppStateListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isAdActivity(activity)) {
            return;
        }
        topActivity = new WeakReference<>(activity);
        for (AppStateListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isAdActivity(activity)) {
            return;
        }
        for (AppStateListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity started before attach is not known here, so its stop changes nothing.
        if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
            inBackground = true;
            for (AppStateListener listener : listeners) {
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isAdActivity(activity)) {
            return;
        }
        // Only the current top is cleared, which leaves no top until another activity is created
        // or resumed.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
        for (AppStateListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }

    /**
     * App and activity events; every method is a no-op by default.
     */
    public interface AppStateListener {
        default void onAppForeground() {
        }

        default void onAppBackground() {
        }

        default void onActivityCreated(Activity activity) {
        }

        default void onActivityStarted(Activity activity) {
        }

        default void onActivityResumed(Activity activity) {
        }

        default void onActivityPaused(Activity activity) {
        }

        default void onActivityDestroyed(Activity activity) {
        }
    }
}
