package com.minovex.adsdk.util;

import android.content.Context;

/**
 * The id of the ad config in use, sent with the next remote fetch so the server can tell whether
 * it changed.
 */
public class ConfigIdStore {
    private static final String PREFS = "adsdk";
    private static final String KEY = "ad_config_id";

    public static void saveConfigId(Context context, String configId) {
        // apply writes to disk in the background. A read right after still sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, configId).apply();
    }

    public static String getConfigId(Context context) {
        // Empty until a config id has been saved.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, "");
    }
}
