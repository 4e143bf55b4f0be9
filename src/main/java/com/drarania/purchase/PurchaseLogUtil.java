/*
 * Logging switch set from init; volatile, so a value set on one thread is seen by all threads.
 */
package com.drarania.purchase;

public class PurchaseLogUtil {
    private static volatile boolean isShowLog;

    public static void log(String TAG, String sbuString) {
        // Produces no output.
    }

    public static void setShowLog(boolean isShowLog) {
        PurchaseLogUtil.isShowLog = isShowLog;
    }
}
