/*
 * Runs analytics work on one background thread. The first post() starts a looper thread named
 * "analyze-work", and later posts queue their runnables to it to run in posting order.
 */
package com.drarania.analyze.event;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Analytics worker thread
 */
public class AnalyticsWorker {
    private static Handler worker;

    private static void startWorker() {
        HandlerThread handlerThread = new HandlerThread("analyze-work");
        handlerThread.start();
        worker = new Handler(handlerThread.getLooper());
    }

    public static void post(Runnable runnable) {
        if (worker == null) {
            startWorker();
        }
        worker.post(runnable);
    }
}
