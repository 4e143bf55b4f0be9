package com.drarania.grt.utils;

/**
 * Config errors: "0" network, "1" bad content, "2" anything else. They go to the log.
 */
public class ErrorReporter {
    /**
     * Reaches the log only while DebugLog is enabled.
     */
    public static void report(String code, String message) {
        DebugLog.log("GRT_Error", "code = " + code + " message = " + message);
    }
}
