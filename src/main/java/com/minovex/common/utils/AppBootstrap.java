package com.minovex.common.utils;

import com.minovex.App;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.theme.ThemeColorProvider;
import com.minovex.theme.ThemePreferenceStore;

/**
 * App-wide parts the screens rest on, started by the first screen (ActivityTracker): the theme
 * chosen last time with its colours, and keep-screen-on.
 */
public class AppBootstrap {

    /**
     * Guarded by the lock of start, which is the only method reading or writing it.
     */
    private boolean started;

    /**
     * Runs once per process; later calls do nothing (a second ThemeManager.init would drop its
     * listeners).
     */
    public synchronized void start(App app) {
        if (started) {
            return;
        }
        // Set before the two init calls, so even if one of them throws, later calls still do
        // nothing.
        started = true;
        ThemeManager.getInstance().init(app, new ThemeColorProvider(), new ThemePreferenceStore());
        ServiceLocator.get(ScreenWakeLockManager.class).init(app);
    }
}
