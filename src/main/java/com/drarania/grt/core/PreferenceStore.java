/*
 * Opens the "learnings_grt" private SharedPreferences and wraps them in Preferences, which only
 * reads and writes strings.
 */
package com.drarania.grt.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The growth library's preferences.
 */
public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return instance;
    }

    public Preferences getPreferences(Context context) {
        // A new wrapper on each call; Android returns the same SharedPreferences object for the
        // same name, so all wrappers see one store.
        return new Preferences(context.getSharedPreferences("learnings_grt", Context.MODE_PRIVATE));
    }

    public static class Preferences {
        private final SharedPreferences prefs;

        Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public void putString(String key, String value) {
            // apply() updates memory at once and writes to disk in the background, so the next
            // getString sees the value.
            prefs.edit().putString(key, value).apply();
        }
    }
}
