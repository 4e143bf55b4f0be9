/*
 * Posts, delays and cancels Runnables on one Handler bound to the main looper, so each callback
 * runs on the UI thread whichever thread schedules it.
 */
package com.minovex.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void runDelayed(Runnable runnable, long timeInMillis) {
        mainHandler.postDelayed(runnable, timeInMillis);
    }

    public static void postDelayed(Runnable runnable, long timeInMillis) {
        runDelayed(runnable, timeInMillis);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
