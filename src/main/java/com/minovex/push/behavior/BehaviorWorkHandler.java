/*
 * Runs posted tasks one after another, in posting order, on one background HandlerThread that the
 * first post starts and every later post reuses.
 */
package com.minovex.push.behavior;

import android.os.Handler;
import android.os.HandlerThread;

public class BehaviorWorkHandler {
    private static Handler handler;

    private static void initHandler() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("acme_push_user_behavior_work");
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
