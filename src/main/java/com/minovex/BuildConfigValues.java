/*
 * Holds fixed build values as constants; only the base URL, which reads a system property with a
 * built-in fallback, and a boolean flag set at runtime can vary. The fixed values feed SDK setup,
 * so debug, test and logging options stay off there.
 */
package com.minovex;

public class BuildConfigValues {

    /**
     * Static and false until setFlag is called; isFlagSet and isFlagSetAlt both read this same
     * value.
     */
    private static boolean flag;

    /**
     * The app server's base URL (kept hidden in ObfuscatedStrings), unless the system property
     * sudoku.server names another one (tests and the start command point it at this machine).
     */
    public static String getBaseUrl() {
        return System.getProperty("sudoku.server", ObfuscatedStrings.decodedString);
    }

    public static boolean isFlagSet() {
        return flag;
    }

    public static boolean isFlagSetAlt() {
        return flag;
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static String getChannel() {
        return "google";
    }

    /**
     * SdkInitializer passes this to the debug, test-mode and logging settings of the ads,
     * growth-tracking and LUID setup, so all of them are off.
     */
    public static boolean isDebug() {
        return false;
    }

    public static String getExtraOne() {
        return "";
    }

    public static String getExtraTwo() {
        return "";
    }

    public static String getPackageName() {
        return "com.vitastudio.sudoku";
    }

    public static int getVersionCode() {
        return 5;
    }

    public static String getVersionName() {
        return "1.2.0";
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isOffline() {
        return false;
    }

    public static boolean isAdEnabled() {
        return false;
    }

    public static boolean isProduction() {
        return true;
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static boolean isBetaBuild() {
        return false;
    }

    public static String getBuildType() {
        return "release";
    }

}
