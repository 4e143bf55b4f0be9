/*
 * Reads and writes single values in named private SharedPreferences files through one process-wide
 * instance, opening each file once and then reusing it from a cache. Every getter returns the
 * caller's default and every setter does nothing when the context is null, so callers need no null
 * check of their own.
 */
package com.drarania.learningsanalyze.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PreferenceHelper {

    /**
     * Keyed by file name; the first context that asks for a name decides which instance is stored,
     * and later calls reuse it whatever context they pass.
     */
    Map<String, SharedPreferences> prefsCache = new HashMap<>();

    private PreferenceHelper() {
    }

    public static PreferenceHelper getInstance() {
        return PreferenceHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PreferenceHelper instance = new PreferenceHelper();
    }

    /**
     * A null or empty name throws IllegalArgumentException before the cache is consulted, so such
     * a name is never stored.
     */
    private SharedPreferences getSharedPreferences(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Empty name for SharedPreferences");
        }
        SharedPreferences prefs;
        if (prefsCache.containsKey(name)) {
            prefs = prefsCache.get(name);
            return prefs;
        } else {
            prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            prefsCache.put(name, prefs);
            return prefs;
        }
    }

    /**
     * A key that is absent from the file also yields defaultValue.
     */
    public boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context, name).getBoolean(key, defaultValue);
    }

    public long getLong(Context context, String name, String key, long defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context, name).getLong(key, defaultValue);
    }

    public String getString(Context context, String name, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return getSharedPreferences(context, name).getString(key, defaultValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    public void putBoolean(Context context, String name, String key, boolean value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context, name).edit().putBoolean(key, value).apply();
    }

    public void putLong(Context context, String name, String key, long value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context, name).edit().putLong(key, value).apply();
    }

    public void putString(Context context, String name, String key, String value) {
        if (context == null) {
            return;
        }
        getSharedPreferences(context, name).edit().putString(key, value).apply();
    }
}
