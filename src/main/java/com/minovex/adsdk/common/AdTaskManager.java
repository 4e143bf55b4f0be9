package com.minovex.adsdk.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tasks that wait for a named moment (e.g. "task_key_app_enter_front"): a task added before its key
 * is triggered is queued; once triggered, the queue runs and later tasks under that key run at once.
 */
public class AdTaskManager {
    private static final AdTaskManager instance = new AdTaskManager();

    /**
     * Key to the tasks still waiting; the entry is removed when its key is triggered.
     */
    private final Map<String, List<Runnable>> pending = new HashMap<>();
    /**
     * Keys stay triggered for the life of the process; a second trigger runs nothing new.
     */
    private final Set<String> triggered = new HashSet<>();

    public static AdTaskManager getInstance() {
        return instance;
    }

    public void addTask(String key, Runnable task) {
        synchronized (this) {
            if (!triggered.contains(key)) {
                List<Runnable> tasks = pending.get(key);
                if (tasks == null) {
                    tasks = new ArrayList<>();
                    pending.put(key, tasks);
                }
                tasks.add(task);
                return;
            }
        }
        // Runs outside the lock on the caller's thread, so a task may add or trigger tasks itself.
        task.run();
    }

    public void triggerTask(String key) {
        List<Runnable> tasks;
        synchronized (this) {
            triggered.add(key);
            tasks = pending.remove(key);
        }
        // null when nothing waited for the key.
        if (tasks != null) {
            for (Runnable task : tasks) {
                task.run();
            }
        }
    }
}
