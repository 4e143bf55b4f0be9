package com.minovex;

import android.app.Application;
import android.content.Context;

import com.minovex.anchor.AnchorInitializer;
import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.VoidCallback;
import com.minovex.common.utils.AppBootstrap;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.di.module.AppContextModule;
import com.minovex.di2.AppComponentImpl;
import com.minovex.di2.AppInjector;
import com.minovex.hook.HookInitializer;

/**
 * The Application: starts the crash protection, the activity tracker, the object graph and the
 * app services, then lets a screen that waited for the start go on.
 */
public class App extends Application {

    /**
     * Null until onCreate sets it, so getInstance() returns null if called from attachBaseContext.
     */
    private static App instance;

    /** Set by a screen that was created before the start finished; run once at its end. */
    private static VoidCallback initCallback;

    private AppInjector appComponent;

    public static App getInstance() {
        return instance;
    }

    public static void setApp(App app) {
        instance = app;
    }

    public static void setInitCallback(VoidCallback callback) {
        initCallback = callback;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The crash protection must start here, before anything else runs.
        HookInitializer.startFromAsset(this, BuildConfigValues.isDebug(), "crash_protection.json");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, since the calls below may reach the app through
        // getInstance().
        setApp(this);
        ActivityTracker.getInstance().register(this);
        // Screens inject themselves from this component, so it must exist before any activity is
        // created.
        appComponent = AppComponentImpl.builder().appContextModule(new AppContextModule(this)).build();
        // The services must be registered before anything looks one up.
        AnchorInitializer.registerProviders(this);
        // The theme and its colours: the splash screen, no BaseActivity, sets its theme from them first.
        ServiceLocator.get(AppBootstrap.class).start(this);
        AnchorInitializer.initAnchors(-1);
        // The callback is read and cleared before it runs, so it runs at most once.
        VoidCallback callback = initCallback;
        initCallback = null;
        if (callback != null) {
            callback.run();
        }
    }

    public AppInjector getAppComponent() {
        return appComponent;
    }

    /**
     * A system broadcast (boot, app update) dropped the reminder alarms: arm them again.
     */
    public void onBroadcastReceived() {
        ServiceLocator.get(NotificationHelper.class).requestReschedule(this);
    }
}
