package com.minovex.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.minovex.ActivityTracker;
import com.minovex.reporting.CrashReporter;
import com.minovex.storage.prefs.PrefsHelper;

import java.util.List;

/**
 * Preference facade. Everything stored is cleared whenever the app goes to the background, so the
 * values only live while the app stays in the foreground.
 */
public class PrefsManager {
    private PrefsHelper prefs;
    private Context context;
    private void onStateChanged(Boolean isForeground, Activity activity) {
        if (!isForeground) {
            prefs.clear();
        }
    }

    public void clearAll() {
        prefs.clear();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getIntByResId(int resId, int defaultValue) {
        String key = context.getString(resId);
        return getInt(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public List<String> getList(String key) {
        return prefs.getList(key);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * The first call wins and later calls are ignored. Every accessor dereferences prefs and will
     * throw NullPointerException if used before init.
     */
    public void init(Context context, CrashReporter crashReporter) {
        if (initialized) {
            return;
        }

        this.context = context;
        // The flag is set before setup finishes, so a failure later in init leaves the manager
        // marked initialized but only partly set up.
        initialized = true;

        prefs = new PrefsHelper();
        prefs.init(context);
        prefs.setErrorHandler(crashReporter::report);

        AppInitializer.attach(this);
        // The foreground listener is registered once. A background transition wipes all
        // preferences.
        ActivityTracker.getInstance().addForegroundListener((isForeground, activity) -> {
            onStateChanged(isForeground, activity);
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    private boolean initialized;
    public void remove(String key) {
        prefs.remove(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    public void putIntByResId(int resId, int value) {
        String key = context.getString(resId);
        putInt(key, value);
    }

    public void putInt(String key, int value) {
        prefs.putInt(key, value);
    }

    public void putLong(String key, long value) {
        prefs.putLong(key, value);
    }

    /**
     * An empty or null value removes the key instead of storing an empty string.
     */
    public void putString(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            prefs.remove(key);
        } else {
            prefs.putString(key, value);
        }
    }
}
