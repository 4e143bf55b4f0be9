/*
 * Holds a screen-bright wake lock while the app is in the foreground and the screen timeout
 * setting is true, and releases it when the app goes to the background. init must run first: it
 * injects the settings, creates the lock, reads the setting as LiveData, acquires the lock if
 * already foreground, and registers the foreground listener that drives later changes. Until init,
 * the acquire and release methods do nothing.
 */
package com.minovex.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import androidx.lifecycle.LiveData;

import com.minovex.ActivityTracker;
import com.minovex.App;
import com.minovex.data.repository.SettingsRepository;
import com.vitastudio.sudoku.R;

import javax.inject.Inject;

public class ScreenWakeLockManager {

    private PowerManager.WakeLock wakeLock;
    private LiveData<Boolean> screenTimeoutState;

    @Inject
    SettingsRepository settings;

    /**
     * A missing LiveData or one with no value yet counts as disabled.
     */
    private boolean isScreenTimeoutEnabled() {
        if (screenTimeoutState == null) {
            return false;
        }
        if (screenTimeoutState.getValue() == null) {
            return false;
        }
        return screenTimeoutState.getValue();
    }

    /**
     * The first argument is the foreground state from the tracker; going to the background
     * releases the lock whatever the setting is.
     */
    private void onScreenTimeoutChanged(Boolean screenTimeOutEnable, Activity activity) {
        if (screenTimeOutEnable) {
            if (isScreenTimeoutEnabled()) {
                acquireWakeLock();
            }
        } else {
            releaseWakeLock();
        }
    }

    public void init(App app) {
        // A second call returns early, so no second lock or listener is created.
        if (wakeLock != null) {
            return;
        }
        app.getAppComponent().inject(this);
        PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wake:sudoku");
        screenTimeoutState = settings.observeBooleanRes(R.string.key_screen_time_out, true);
        ActivityTracker activityManager = ActivityTracker.getInstance();
        if (activityManager.isForeground() && isScreenTimeoutEnabled()) {
            acquireWakeLock();
        }
        activityManager.addForegroundListener((isForeground, activity) -> onScreenTimeoutChanged(isForeground, activity));
    }

    @SuppressLint("WakelockTimeout")
    public void acquireWakeLock() {
        // Checking isHeld means repeated calls hold the lock only once, and a single release frees
        // it.
        if (wakeLock == null || wakeLock.isHeld()) {
            return;
        }
        wakeLock.acquire();
    }

    public void releaseWakeLock() {
        if (wakeLock == null || !wakeLock.isHeld()) {
            return;
        }
        wakeLock.release();
    }
}
