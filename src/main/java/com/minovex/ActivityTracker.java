/*
 * Tracks the app's activities and foreground state by registering one set of lifecycle callbacks
 * on the application, and must be registered before any activity events arrive. Created activities
 * are kept in creation order, and a count of started activities marks the move to foreground
 * (count 0 to 1) and to background (count back to 0), skipping the stop and start of a
 * configuration change. On entering the foreground it notifies listeners, records the open time,
 * restores a persisted counter and starts a one-minute tick on the main looper. On leaving it, it
 * notifies listeners, saves the counter and stops the tick. With privacy consent it also adds this
 * session's length to a stored total during the install's first 24 hours, and starts at most one
 * sync per day for a logged-in user.
 */
package com.minovex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.AppBootstrap;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.common.utils.SystemUiUtil;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.callback.CellTouchListener;
import com.minovex.callback.ResultCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.module.common.BaseActivity;

import com.minovex.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static final ActivityTracker instance = new ActivityTracker();

    /**
     * Number of activities started and not yet stopped; above zero means at least one is visible.
     */
    private int startedCount;

    /**
     * Each listener gets every resumed activity, in list order; null means there are none.
     */
    private List<ResultCallback<Activity>> resumeListeners;

    /**
     * Created on the first addForegroundListener call; each entry gets true on entering the
     * foreground and false on leaving it.
     */
    private List<CellTouchListener<Boolean, Activity>> foregroundListeners;

    /**
     * Activities in creation order, each removed when it is destroyed, so the last entry is the
     * newest one still alive.
     */
    private List<Activity> activityStack;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Must run before any activity is created; until then activityStack is null, so getTopActivity
     * returns null and finishAllActivities cannot iterate.
     */
    public void register(App app) {
        activityStack = new ArrayList<>();

        // Register activity tracker
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Wall-clock time of the last move to the foreground, used at background time to
            // measure the session.
            long startTime;
            // Set when the last stop was a rotation's, whose stop/start pair does not leave the
            // foreground.
            boolean changingConfigurations;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Only BaseActivity subclasses trigger this setup; every activity is still added
                // to the stack below.
                if (activity instanceof BaseActivity) {
                    if (App.getInstance() == null) {
                        App.setApp((App) activity.getApplication());
                    }
                    // This runs on every BaseActivity creation, but initSdks returns at once after
                    // its first full run.
                    SdkInitializer.init(App.getInstance());
                    final AppBootstrap bootstrap = ServiceLocator.get(AppBootstrap.class);
                    bootstrap.start(App.getInstance());
                    ThemeManager.getInstance().applyTheme(activity);
                    SystemUiUtil.hideSystemUi(activity.getWindow().getDecorView());
                    SystemUiUtil.keepSystemUiHidden(activity.getWindow()
                            .getDecorView());
                }
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (resumeListeners != null) {
                    for (ResultCallback<Activity> listener : resumeListeners) {
                        listener.onResult(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A stop without a matching start can push the count below zero; it is reset here
                // so the zero test below still detects a real foreground entry.
                if (startedCount < 0) {
                    startedCount = 0;
                }
                // Example, rotation: the stop takes the count from 1 to 0 with
                // changingConfigurations true, so there is no background event; the recreated
                // activity's start then sees 0 with the flag still set, so there is no foreground
                // event either.
                if (startedCount == 0 && !changingConfigurations) {
                    // App came to foreground
                    startTime = System.currentTimeMillis();
                    if (foregroundListeners != null) {
                        for (CellTouchListener<Boolean, Activity> listener : foregroundListeners) {
                            listener.onStateChanged(true, activity);
                        }
                    }
                    SudokuAnalyze.getInstance().trackActiveTimes(activity);
                    AppConfig.INSTANCE.setAppOpenTime(System.currentTimeMillis());
                    // The counter resumes from the value saved when the app last went to the
                    // background, or 0 on first use.
                    remainderTimeSeconds = PreferenceUtils.getInt(activity.getApplicationContext(), KEY_SAVE_REMAINDER, 0);
                    scheduleTick();
                }
                // Cleared on every start, so only the first start after a configuration-change
                // stop is skipped.
                changingConfigurations = false;
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Read after the decrement so that the background check below can tell a rotation
                // from a real exit.
                changingConfigurations = activity.isChangingConfigurations();
                if (startedCount <= 0 && !changingConfigurations) {
                    // App totally in background.
                    if (foregroundListeners != null) {
                        for (CellTouchListener<Boolean, Activity> listener : foregroundListeners) {
                            listener.onStateChanged(false, activity);
                        }
                    }
                    // Runs before the privacy check, so the counter is saved and the tick stopped
                    // even without consent.
                    saveRemainderTime();
                    if (AppConfig.INSTANCE.isAgreedPrivacy(activity)) {
                        PrefsManager prefsManager =
                                ServiceLocator.get(PrefsManager.class);
                        AppConfig appConfig = AppConfig.INSTANCE;
                        if (appConfig.isInInstall24H()) {
                            long totalUseTime = PreferenceUtils.getLong(activity.getApplicationContext(),
                                    "useGameTime", 0);
                            // Example: foreground at 10:00:00 and background at 10:05:00 adds
                            // 300000 ms to the stored useGameTime total.
                            long currentUseTime = System.currentTimeMillis() - startTime;
                            totalUseTime = totalUseTime + currentUseTime;
                            PreferenceUtils.putLong(activity.getApplicationContext(),
                                    "useGameTime", totalUseTime);
                            SudokuAnalyze.getInstance().trackPlayMinutes(activity.getApplicationContext(), totalUseTime);
                        }
                        final com.minovex.user.sync.SyncManager am = ServiceLocator.get(com.minovex.user.sync.SyncManager.class);
                        final SyncManager sm = ServiceLocator.get(SyncManager.class);
                        // All three services must exist, the preferences must be initialized and
                        // the user must be logged in; otherwise no exit sync is attempted.
                        if (prefsManager != null && prefsManager.isInitialized()
                                && am != null && sm != null && am.isLoggedIn()) {
                            final long lastSyncTime =
                                    prefsManager.getLong("key_last_exit_sync_time", 0);
                            // At most one exit sync per day
                            if (!DateUtils.isToday(lastSyncTime)) {
                                // App exit sync
                                sm.startSync(false);
                                // The time is recorded right after the sync starts, so any later
                                // background exit on the same day skips the sync.
                                prefsManager.putLong("key_last_exit_sync_time", System.currentTimeMillis());
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }


    /**
     * Incremented by one on each tick, and ticks come 60 seconds apart, so it counts foreground
     * minutes across sessions through the saved preference.
     */
    private int remainderTimeSeconds;
    private static final String KEY_SAVE_REMAINDER = "remainder_time_to_send_grt";
    /**
     * Bound to the main looper, so ticks run on the same thread as the lifecycle callbacks that
     * read and save the counter.
     */
    Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 999) {
                remainderTimeSeconds++;
                // Fires only on the tick that makes the counter exactly 120, which is after 120
                // tick minutes.
                if (remainderTimeSeconds == 120) {
                    SudokuAnalyze.getInstance().reportLongSession();
                }
                // Each tick schedules the next, so the chain runs until saveRemainderTime removes
                // the pending message.
                scheduleTick();
            }
        }
    };

    private void scheduleTick() {
        timerHandler.sendEmptyMessageDelayed(999, 60 * 1000);
    }

    /**
     * Needs App.getInstance to be set; it writes the current count, then cancels the pending tick
     * so no counting happens in the background.
     */
    private void saveRemainderTime() {
        PreferenceUtils.putInt(App.getInstance().getApplicationContext(), KEY_SAVE_REMAINDER,
                remainderTimeSeconds);
        timerHandler.removeMessages(999);

    }

    public void debugAdvanceTime(int minutes) {
        for (int i = 0; i < minutes; i++) {
            // Each message runs handleMessage once on the main thread, adding one to the counter
            // and possibly reporting at 120.
            timerHandler.sendEmptyMessage(999);
        }
        // Called on the main thread, this logs the count before the queued messages have run.
        Logger2.info("debug_grt_cur_time:" + remainderTimeSeconds);
    }

    /**
     * Briefly false during a configuration change, when the count drops to 0 between the stop and
     * the start.
     */
    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    public void addForegroundListener(CellTouchListener<Boolean, Activity> listener) {
        if (foregroundListeners == null) {
            foregroundListeners = new ArrayList<>();
        }
        foregroundListeners.add(listener);
    }

    /**
     * Removes one occurrence only.
     */
    public void removeForegroundListener(CellTouchListener<Boolean, Activity> listener) {
        if (foregroundListeners == null) {
            return;
        }
        foregroundListeners.remove(listener);
    }

    @Nullable
    public Activity getTopActivity() {
        if (activityStack == null) {
            return null;
        }

        if (activityStack.size() == 0) {
            return null;
        }

        // Newest created activity still alive, which is not necessarily the one currently resumed.
        return activityStack.get(activityStack.size() - 1);
    }


    public void finishAllActivities() {
        List<Activity> activities = this.activityStack;
        for (Activity activity : activities) {
            // finish only requests closing; the destroy callback that removes the activity from
            // the list comes later, so the list does not shrink during this loop.
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
