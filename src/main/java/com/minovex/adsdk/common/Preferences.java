/*
 * Reads and writes the ad SDK's SharedPreferences file "adsdk", looking it up on every call
 * through the application that AppLifecycleManager holds, so attach must run before any get or
 * put.
 */
package com.minovex.adsdk.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's own key-value store (SharedPreferences "adsdk").
 */
public class Preferences {
    private static final Preferences instance = new Preferences();

    public static Preferences getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppLifecycleManager.getInstance().getContext().getSharedPreferences("adsdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key gives null.
        return prefs().getString(key, null);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putInt(key, value).apply();
    }
}
