package com.drarania.grt.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tasks kept under a key until something runs that key; a key run before its task is added runs
 * the task as soon as it comes.
 */
public class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private final Map<String, Runnable> tasks = new HashMap<>();
    /**
     * Holds keys run with no task waiting. Each one is used up by a single later addTask.
     */
    private final Set<String> ranKeys = new HashSet<>();

    public static TaskScheduler getInstance() {
        return instance;
    }

    public void addTask(String key, Runnable task) {
        synchronized (this) {
            // Removing the key consumes it, so a second addTask for that key is stored, not run.
            if (!ranKeys.remove(key)) {
                // A second task stored under one key replaces the first.
                tasks.put(key, task);
                return;
            }
        }
        // Tasks run outside the lock, so a task may call back into the scheduler.
        task.run();
    }

    public void runTask(String key) {
        Runnable task;
        synchronized (this) {
            task = tasks.remove(key);
            if (task == null) {
                ranKeys.add(key);
                return;
            }
        }
        task.run();
    }
}
