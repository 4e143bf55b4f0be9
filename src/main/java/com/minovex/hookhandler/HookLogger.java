package com.minovex.hookhandler;

/**
 * Keeps one process-wide enabled flag that setEnabled writes and log checks on every call.
 */
public class HookLogger {

    private static boolean enabled = true;

    public static void log( String log) {
        if (!enabled) {
        }
    }

    public static void setEnabled(boolean enabled) {
        HookLogger.enabled = enabled;
    }
}
