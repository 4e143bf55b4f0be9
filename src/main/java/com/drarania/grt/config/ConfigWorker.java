/*
 * Runs config work one task at a time, in posting order, on a single background HandlerThread. The
 * thread is started lazily by the first post and reused after that.
 */
package com.drarania.grt.config;

import android.os.Handler;
import android.os.HandlerThread;

public class ConfigWorker {
    private static Handler handler;

    // Lazily starts the background thread that config work runs on
    private static void init() {
        if (handler != null) {
            return;
        }
        HandlerThread thread = new HandlerThread("grt_config_worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void post(Runnable runnable) {
        if (handler == null) {
            init();
        }
        handler.post(runnable);
    }
}
