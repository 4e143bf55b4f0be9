package com.minovex.adsdk.common;

/**
 * The ad SDK's test and logging switches; all off until the ad SDK's init sets them.
 */
public class AdTestMode {

    /**
     * init sets testMode and enabled from the same AdContext.isTestMode value; only logging has
     * its own value.
     */
    private static boolean testMode;
    private static boolean enabled;
    private static boolean logEnabled;

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AdTestMode.testMode = testMode;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AdTestMode.enabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        AdTestMode.logEnabled = logEnabled;
    }
}
