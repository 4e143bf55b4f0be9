/*
 * Runs background tasks one at a time, in the order they are submitted, on a single thread named
 * sdk_analyze_upload_task, owned by a lazily created singleton. If the pool cannot be built, the
 * executor stays null and submitted tasks are dropped without error.
 */
package com.drarania.learningsanalyze.thread;

import com.minovex.adsdk.common.log.Logger2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private ExecutorService executor = null;

    private TaskExecutor() {
        try {
            // One core and one maximum thread with an unbounded queue: extra tasks wait in line
            // instead of starting new threads, and the queue never turns a task away for lack of
            // room.
            executor = new ThreadPoolExecutor(
                    1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            return new Thread(runnable, "sdk_analyze_upload_task");
                        }
                    }
            );
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public static TaskExecutor getInstance() {
        return SingletonHolder.instance;
    }

    public void execute(Runnable task) {
        if (executor != null) {
            executor.execute(task);
        }
    }

    private static class SingletonHolder {
        private static final TaskExecutor instance = new TaskExecutor();
    }

}
