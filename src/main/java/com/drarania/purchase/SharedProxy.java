/*
 * A thin wrapper over the SharedPreferences file "drarania_purchase" for string get, set and
 * remove.
 */
package com.drarania.purchase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's key-value store (SharedPreferences "drarania_purchase"), e.g. pending purchases by
 * token.
 */
public class SharedProxy {
    private final SharedPreferences preferences;

    private SharedProxy(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A new wrapper is made per call, but Android returns the same preferences object for the same
     * name, so all wrappers share state.
     */
    public static SharedProxy getDefaultSharedProxy(Context context) {
        return new SharedProxy(context.getSharedPreferences("drarania_purchase", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * apply changes memory at once and writes to disk in the background.
     */
    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
