/*
 * Runs posted tasks in order on one background HandlerThread that the first post starts, kept
 * apart from the behavior work thread.
 */
package com.minovex.push.work;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkHandler {
    private static Handler handler;

    private static void initHandler() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("acme_push_work");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable runnable) {
        if (handler == null) {
            initHandler();
        }
        handler.post(runnable);
    }
}
