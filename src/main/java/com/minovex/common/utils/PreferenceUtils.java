/*
 * Wraps the app's default SharedPreferences in static getters and setters keyed by string. Each
 * call looks the store up again from the given context, so no instance is held here. Reads return
 * the stored value, or the default when the key is absent. Writes go through apply, which changes
 * the in-memory values at once and saves to disk in the background.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Static access to the app's default shared preferences.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return prefs(context).getFloat(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Same effect as putInt, since it writes through the same path.
     */
    public static void putInt2(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // Removing a key that is not stored changes nothing.
        prefs(context).edit().remove(key).apply();
    }

    /**
     * A copy of the stored keys, so callers may remove keys while iterating.
     */
    public static Set<String> getKeys(Context context) {
        return new HashSet<>(prefs(context).getAll().keySet());
    }
}
