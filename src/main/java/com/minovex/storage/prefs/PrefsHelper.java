/*
 * Wraps one private SharedPreferences file with typed getters and setters, key removal, clearing
 * and a key search by substring. init must run before any other method, because each of them reads
 * the prefs field it sets. Each write opens and applies its own editor, so several puts are
 * separate edits rather than one batch. The getters share onError for the type-mismatch path,
 * which reports only when a handler has been set.
 */
package com.minovex.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences store behind PrefsManager. Writes go out with apply(); a value stored under a
 * key with another type reads as the default and the error goes to the error handler.
 */
public class PrefsHelper {
    private static final String FILE_NAME = "sudoku_prefs";
    /**
     * Null until init runs.
     */
    private SharedPreferences prefs;
    /**
     * Optional; with none set, a type mismatch is swallowed and only the default comes back.
     */
    private Consumer<Throwable> errorHandler;

    public void init(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setErrorHandler(Consumer<Throwable> errorHandler) {
        this.errorHandler = errorHandler;
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // E.g. putString("k", "x") then getBoolean("k", true) returns true and reports the
            // exception.
            return onError(e, defaultValue);
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return onError(e, defaultValue);
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return onError(e, defaultValue);
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            // A missing key returns defaultValue, which may itself be null.
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return onError(e, defaultValue);
        }
    }

    /**
     * The stored keys that contain the given part, e.g. "activeState_" gives every
     * "activeState_&lt;id&gt;" key, and "_over_dialog_show" every "&lt;id&gt;_over_dialog_show" key.
     */
    public List<String> getList(String keyPart) {
        List<String> keys = new ArrayList<>();
        // getAll() gives every entry, but only the keys are read; an empty keyPart matches every
        // key, since every string contains the empty string.
        for (String key : prefs.getAll().keySet()) {
            if (key.contains(keyPart)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Generic so each typed getter can hand back its own default; primitive defaults are boxed and
     * unboxed on the way.
     */
    private <T> T onError(Throwable e, T defaultValue) {
        if (errorHandler != null) {
            errorHandler.accept(e);
        }
        return defaultValue;
    }
}
