package com.minovex.anchortask;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs start-up tasks in dependency order: a task starts once all the tasks it names in d() have
 * finished, on the main thread when f() is true and on the executor otherwise.
 */
public class AnchorDispatch {

    private final List<AnchorTask> tasks;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Number of unfinished dependencies per task name. */
    private final Map<String, Integer> pending = new HashMap<>();
    /** Tasks waiting on each task name. */
    private final Map<String, List<AnchorTask>> dependents = new HashMap<>();
    private CountDownLatch blockingLatch;
    /** Main-thread tasks that became ready while g() holds the main thread; g() runs them. */
    private final LinkedBlockingQueue<Runnable> mainQueue = new LinkedBlockingQueue<>();
    private boolean mainWaiting;

    private AnchorDispatch(Builder builder) {
        this.tasks = builder.tasks;
        this.executor = builder.executor;
    }

    /**
     * Starts every task and returns once the blocking ones have finished.
     */
    public void g() {
        int blocking = 0;
        List<AnchorTask> ready = new ArrayList<>();
        synchronized (this) {
            for (AnchorTask task : tasks) {
                if (task.isBlocking()) {
                    blocking++;
                }
                pending.put(task.getName(), task.d().size());
                for (String dependency : task.d()) {
                    List<AnchorTask> list = dependents.get(dependency);
                    if (list == null) {
                        list = new ArrayList<>();
                        dependents.put(dependency, list);
                    }
                    list.add(task);
                }
                if (task.d().isEmpty()) {
                    ready.add(task);
                }
            }
            blockingLatch = new CountDownLatch(blocking);
            mainWaiting = Looper.myLooper() == Looper.getMainLooper();
        }
        for (AnchorTask task : ready) {
            start(task);
        }
        try {
            while (blockingLatch.getCount() > 0) {
                Runnable runnable = mainQueue.poll(10, TimeUnit.MILLISECONDS);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            mainWaiting = false;
        }
        for (Runnable runnable; (runnable = mainQueue.poll()) != null; ) {
            mainHandler.post(runnable);
        }
    }

    private void start(AnchorTask task) {
        Runnable runnable = () -> {
            try {
                task.run();
            } finally {
                finished(task);
            }
        };
        if (!task.f()) {
            executor.execute(runnable);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            synchronized (this) {
                if (mainWaiting) {
                    mainQueue.add(runnable);
                } else {
                    mainHandler.post(runnable);
                }
            }
        }
    }

    private void finished(AnchorTask task) {
        List<AnchorTask> ready = new ArrayList<>();
        synchronized (this) {
            List<AnchorTask> waiting = dependents.get(task.getName());
            if (waiting != null) {
                for (AnchorTask next : waiting) {
                    int left = pending.get(next.getName()) - 1;
                    pending.put(next.getName(), left);
                    if (left == 0) {
                        ready.add(next);
                    }
                }
            }
        }
        if (task.isBlocking()) {
            blockingLatch.countDown();
        }
        for (AnchorTask next : ready) {
            start(next);
        }
    }

    public static class Builder {
        private final List<AnchorTask> tasks = new ArrayList<>();
        private ThreadPoolExecutor executor;

        /** Adds a task. */
        public Builder a(AnchorTask task) {
            tasks.add(task);
            return this;
        }

        /** Sets the executor for the tasks that do not run on the main thread. */
        public Builder m(ThreadPoolExecutor executor) {
            this.executor = executor;
            return this;
        }

        /** Builds the dispatcher. */
        public AnchorDispatch b() {
            return new AnchorDispatch(this);
        }
    }
}
