package com.minovex.adsdk.common.log;

import com.minovex.adsdk.common.AdTestMode;

public class Logger2 {


    /**
     * Returns early outside test mode; in test mode it currently does nothing either.
     */
    public static void logVerbose(String tag, String message) {
        if (!AdTestMode.isTestMode()) {
            return;
        }
    }

    public static void logDebug(String tag, String message) {
        if (!isDebugEnabled()) {
            return;
        }
    }

    /**
     * Debug output follows test mode, so callers can skip building messages when it is off.
     */
    public static boolean isDebugEnabled(){
        return AdTestMode.isTestMode();
    }


    public static void logError(String tag, String message) {
        if (!AdTestMode.isTestMode()) {
            return;
        }
    }
}
