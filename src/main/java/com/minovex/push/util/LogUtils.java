/*
 * Holds a process-wide logging switch that starts off until setEnabled(true); log checks it first.
 */
package com.minovex.push.util;

public class LogUtils {
    private static boolean enabled = false;
    public static void log(String msg){
        if(!isEnabled()) return;
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logRemote(String msg) {
    }
}
