/*
 * Reads and writes longs in the "abtest" private preferences, which hold the A/B group id. Writes
 * use apply(), so they are committed to disk asynchronously.
 */
package com.minovex.abtest.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The A/B test library's own preferences.
 */
public class AbTestUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("abtest", Context.MODE_PRIVATE);
    }

    public static long getLongValue(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void setLongValue(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
