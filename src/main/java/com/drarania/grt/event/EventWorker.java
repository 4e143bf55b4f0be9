/*
 * Lazily starts one HandlerThread on the first post and queues each later Runnable on its Looper,
 * so posted tasks run one at a time in posting order.
 */
package com.drarania.grt.event;

import android.os.Handler;
import android.os.HandlerThread;

// Runs event work on a single background thread
public class EventWorker {

    private static void ensureHandler() {
        if (handler != null) return;
        HandlerThread handlerThread = new HandlerThread("learnings_grt_event_worker");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private static Handler handler;

    public static void post(Runnable runnable) {
        if (handler == null) {
            ensureHandler();
        }
        handler.post(runnable);
    }
}
