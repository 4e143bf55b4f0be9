/*
 * Posts or cancels Runnables on the main thread through one shared Handler bound to the main
 * Looper. Removal matches the same Runnable instance.
 */
package com.minovex.common.utils;

import android.os.Handler;
import android.os.Looper;

public class DelayedTasks {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void removeCallback(Runnable delayedRunnable) {
        mainHandler.removeCallbacks(delayedRunnable);
    }

    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }
}
