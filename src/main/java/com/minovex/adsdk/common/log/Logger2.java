/*
 * Gates logging on AdTestMode: each core method returns at once when test mode is off, and the
 * short-named helpers forward to logDebug or logError after turning varargs into a string with
 * Arrays.toString and throwables with String.valueOf.
 */
package com.minovex.adsdk.common.log;

import com.minovex.adsdk.common.AdTestMode;

import java.util.Arrays;

public class Logger2 {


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
     * Debug output follows the test-mode flag; AdDataRepository checks this before building a
     * message.
     */
    public static boolean isDebugEnabled(){
        return AdTestMode.isTestMode();
    }


    public static void logError(String tag, String message) {
        if (!AdTestMode.isTestMode()) {
            return;
        }
    }

    // The names the app's other modules log under; each goes to the matching method above.

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static void d(String tag, String message) {
        logDebug(tag, message);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * One-argument forms pass a null tag.
     */
    public static void info(String message) {
        logDebug(null, message);
    }

    public static void info(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * Args become one string: ("a", 1) gives "[a, 1]", no args gives "[]".
     */
    public static void log(String tag, Object... args) {
        logDebug(tag, Arrays.toString(args));
    }

    public static void logWithTag(String tag, String message) {
        logDebug(tag, message);
    }

    /**
     * Warnings share logError's test-mode gate.
     */
    public static void warn(String message) {
        logError(null, message);
    }

    public static void warn(String tag, String message) {
        logError(tag, message);
    }

    public static void error(String tag, Object... args) {
        logError(tag, Arrays.toString(args));
    }

    /**
     * String.valueOf gives "null" for a null throwable, otherwise its toString, with no stack
     * trace.
     */
    public static void error(String tag, Throwable e) {
        logError(tag, String.valueOf(e));
    }

    public static void error(Throwable e) {
        logError(null, String.valueOf(e));
    }
}
