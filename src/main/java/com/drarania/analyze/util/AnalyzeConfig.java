/*
 * Holds analytics polling intervals in milliseconds, 30 minutes long and 5 minutes short, and a
 * debug preference can force both getters to return one minute.
 */
package com.drarania.analyze.util;

import android.content.Context;
import android.text.TextUtils;

public class AnalyzeConfig {
    public static int longIntervalMs = 30 * 60 * 1000;
    public static int shortIntervalMs = 5 * 60 * 1000;
    /**
     * Zero means no override; any nonzero value is returned by both getShortInterval and
     * getLongInterval instead of their own fields.
     */
    public static int overrideIntervalMs = 0;

    public static int getShortInterval() {
        if (overrideIntervalMs != 0) {
            return overrideIntervalMs;
        }
        return shortIntervalMs;
    }

    public static int getLongInterval() {
        if (overrideIntervalMs != 0) {
            return overrideIntervalMs;
        }
        return longIntervalMs;
    }

    /**
     * Sets the override to 60000 ms only when the stored flag equals "1"; any other value leaves
     * an earlier override in place.
     */
    public static void applyDebugInterval(Context context) {
        String debugInterval = PreferenceHelper.getString(context, "key_analyze_debug_time", "");
        if (TextUtils.equals(debugInterval, "1")) {
            overrideIntervalMs = 60 * 1000;
        }
    }
}
