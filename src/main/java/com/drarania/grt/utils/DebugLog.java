package com.drarania.grt.utils;

import android.util.Log;

/**
 * The growth library's log, on when GrtConfigBuilder.setLogEnabled asks for it.
 */
public class DebugLog {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    /**
     * Writes at debug level, and nothing while off, which is the default since the flag starts
     * false.
     */
    public static void log(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
