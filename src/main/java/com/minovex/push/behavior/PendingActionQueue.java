/*
 * Pairs at most one pending action per production id with a ready mark and runs the action once
 * both exist, whichever of enqueue and markReady comes first. Every change happens under the
 * instance lock, and running an action removes both its entry and its mark, so the next action for
 * that id waits for a fresh markReady.
 */
package com.minovex.push.behavior;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Map;
import java.util.Set;

public class PendingActionQueue {
    private final Map<String, Runnable> pendingActions = new ArrayMap<>();
    private final Set<String> completedKeys = new ArraySet<>();

    private static volatile PendingActionQueue instance;

    private PendingActionQueue() {
    }

    public static PendingActionQueue getInstance() {
        if (instance == null) {
            synchronized (PendingActionQueue.class) {
                if (instance == null) {
                    instance = new PendingActionQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Only called with the lock already held, and the nested synchronized is reentrant. The action
     * runs on the caller's thread while other callers stay blocked.
     */
    private void runPending(String productionId) {
        synchronized (this) {
            Runnable runnable = pendingActions.get(productionId);
            if (runnable == null) {
                return;
            }
            runnable.run();
            pendingActions.remove(productionId);
            completedKeys.remove(productionId);
        }
    }

    public void enqueue(String productionId, Runnable action) {
        synchronized (this) {
            if (pendingActions.containsKey(productionId)) {
                // already has a pending action, the new one is dropped
                return;
            }
            pendingActions.put(productionId, action);
            // If the id was marked ready earlier, the action runs at once inside this call.
            if (completedKeys.contains(productionId)) {
                runPending(productionId);
            }
        }
    }

    public void markReady(String productionId) {
        synchronized (this) {
            // A repeated mark before any action has run for the id is ignored.
            if (completedKeys.contains(productionId)) {
                return;
            }
            completedKeys.add(productionId);
            runPending(productionId);
        }
    }
}
