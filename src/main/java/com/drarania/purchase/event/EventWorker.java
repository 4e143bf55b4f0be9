/*
 * Runs posted tasks one at a time, in posting order, on one background HandlerThread that the
 * holder-class singleton creates on the first get().
 */
package com.drarania.purchase.event;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 事件工作线程
 */
public class EventWorker {
    private Handler mHandler;

    private EventWorker() {
        HandlerThread thread = new HandlerThread("learnings_purchase_worker");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public static EventWorker get() {
        return Holder.singleton;
    }

    /**
     * 运行一个事件子线程任务
     *
     * @param r 任务
     */
    public void run(Runnable r) {
        // The task always runs on the worker looper, never on the caller's thread.
        mHandler.post(r);
    }

    private static class Holder {
        private static final EventWorker singleton
                = new EventWorker();
    }
}
