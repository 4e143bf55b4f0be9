/*
 * Wraps a PrefsHelper for key-value settings. init must run before any getter or setter, because
 * the helper and context stay null until then. init runs once, sets the crash reporter as the
 * helper's error handler and passes itself to AppInitializer.attach.
 */
package com.minovex.data;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.data.db.SudokuAlarmDataBase;
import com.minovex.reporting.CrashReporter;
import com.minovex.storage.prefs.PrefsHelper;

import java.util.List;

/**
 * Preference facade. Values are kept until clearAll or remove; writes go out with apply(), which
 * Android finishes when an activity stops.
 */
public class PrefsManager {
    private PrefsHelper prefs;
    private Context context;

    public void clearAll() {
        prefs.clear();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * The key is the text of the string resource, not the resource id.
     */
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
     * Later calls return at once, even with a different context or reporter.
     */
    public void init(Context context, CrashReporter crashReporter) {
        if (initialized) {
            return;
        }

        this.context = context;
        initialized = true;

        prefs = new PrefsHelper();
        prefs.init(context);
        prefs.setErrorHandler(crashReporter::report);

        AppInitializer.attach(this);
        // The reminder database opens with the app's data, before any reminder is scheduled.
        SudokuAlarmDataBase.initialize(context);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Set only by init and never cleared.
     */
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
     * An empty or null value removes the key instead of storing it, so getString then returns the
     * caller's default.
     */
    public void putString(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            prefs.remove(key);
        } else {
            prefs.putString(key, value);
        }
    }
}
