/*
 * Process-wide singleton that turns activity callbacks into app-level signals for one
 * LifecycleListener: first activity created, foreground, background, new session and a periodic
 * heartbeat. It counts started activities that TrackingManager does not exclude. The count falling
 * to zero marks the app as backgrounded, and the next start marks its return. While the app is in
 * the foreground, a heartbeat repeats on the main thread until the app goes to the background.
 * Before each first-creation or foreground signal, it records the user source: 2 for a push click,
 * otherwise 1.
 */
package com.drarania.analyze.tracking.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.drarania.analyze.tracking.TrackingManager;
import com.drarania.analyze.tracking.event.EventConfig;
import com.drarania.analyze.tracking.event.SessionStartEvent;

public class AppLifecycleMonitor {
    private final Handler handler;
    private static volatile AppLifecycleMonitor instance;
    private int startedActivityCount;
    private volatile boolean firstActivityCreated;
    private volatile boolean inBackground;
    private long backgroundTime;
    private LifecycleListener listener;

    private AppLifecycleMonitor() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void cancelHeartbeat() {
        // A null token removes every pending callback on this handler, which posts only
        // heartbeats, so the repeating loop stops.
        handler.removeCallbacksAndMessages(null);
    }

    public static AppLifecycleMonitor getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleMonitor.class) {
                if (instance == null) {
                    instance = new AppLifecycleMonitor();
                }
            }
        }
        return instance;
    }

    // Notifies the listener and schedules the next heartbeat.
    private void heartbeat() {
        listener.onHeartbeat();
        scheduleHeartbeat();
    }

    private void scheduleHeartbeat() {
        // Each run posts the next one, so heartbeats repeat every EventConfig.heartbeatInterval
        // until cancelHeartbeat clears them.
        handler.postDelayed(this::heartbeat, EventConfig.heartbeatInterval);
    }

    private void clearPushExtra(Intent intent){
        if(intent!=null){
            try {
                intent.removeExtra("hms_push_click_intent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void recordLaunchSource(Intent intent) {
        try {
            if (intent != null && intent.getBooleanExtra("hms_push_click_intent", false)) {
                TrackingManager.getInstance().setUserSource(2);
                // The flag is removed once read, so a later foreground with the same intent is not
                // counted as another push open.
                intent.removeExtra("hms_push_click_intent");
            } else {
                TrackingManager.getInstance().setUserSource(1);
            }
        } catch (Exception e) {
            TrackingManager.getInstance().setUserSource(1);
            e.printStackTrace();
        }
    }

    public boolean isFirstActivityCreated() {
        return firstActivityCreated;
    }

    public void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new EmptyLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                if (TrackingManager.getInstance().isExcludedActivity(activity.getClass())) return;

                if (!firstActivityCreated) {
                    recordLaunchSource(activity.getIntent());
                    if (listener != null) {
                        listener.onFirstActivityCreated();
                        scheduleHeartbeat();
                    }
                    // This is set even when no listener is attached, so a listener set afterwards
                    // never receives onFirstActivityCreated or the heartbeat it starts.
                    firstActivityCreated = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

                if (TrackingManager.getInstance().isExcludedActivity(activity.getClass())) return;

                // The count is compared before it is incremented, so only a previously negative
                // count skips this start; the increment still happens.
                if (startedActivityCount++ < 0) {
                    return;
                }
                // inBackground starts false, so the launch itself produces no onForeground; only a
                // start after a background transition does.
                if (!inBackground) {
                    return;
                }
                inBackground = false;
                if (listener != null) {
                    scheduleHeartbeat();
                    // Math.abs tolerates a clock set back. For example, with a timeout of 30000
                    // ms, a 45000 ms absence starts a new session before onForeground, while a
                    // 20000 ms absence keeps the old session.
                    if (Math.abs(System.currentTimeMillis() - backgroundTime) > SessionStartEvent.sessionTimeout) {
                        listener.onNewSession();
                    }
                    recordLaunchSource(activity.getIntent());
                    listener.onForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (TrackingManager.getInstance().isExcludedActivity(activity.getClass())) return;

                // Backgrounded when no tracked activity remains started; a rotation's stop/start
                // pair is not counted as leaving the foreground.
                inBackground = --startedActivityCount <= 0 && !activity.isChangingConfigurations();
                if (!inBackground) {
                    return;
                }
                if (listener == null) return;
                backgroundTime = System.currentTimeMillis();
                cancelHeartbeat();
                // Clearing the push flag here keeps a return to this activity from being recorded
                // as another push open.
                clearPushExtra(activity.getIntent());
                listener.onBackground();
            }
        });
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    private static abstract class EmptyLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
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
    }
}
