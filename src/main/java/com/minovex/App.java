package com.minovex;

import android.app.Application;
import android.content.Context;

import com.minovex.callback.VoidCallback;
import com.minovex.hook.HookInitializer;

/**
 * The Application: starts the crash protection, sets the instance the app reaches everything
 * through, then lets a screen that waited for the start go on.
 */
public class App extends Application {

    private static App instance;

    /** Set by a screen that was created before the start finished; run once at its end. */
    private static VoidCallback initCallback;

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
        setApp(this);
        VoidCallback callback = initCallback;
        initCallback = null;
        if (callback != null) {
            callback.run();
        }
    }
}
