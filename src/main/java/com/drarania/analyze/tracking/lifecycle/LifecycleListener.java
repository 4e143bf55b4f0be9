package com.drarania.analyze.tracking.lifecycle;

/**
 * App-level callbacks (from AppLifecycleMonitor and CrashHandler) and the per-event hooks that
 * BaseTracker maps them onto; every method is a no-op unless overridden.
 */
public interface LifecycleListener {
    /**
     * Default bodies let an implementer override only the callbacks it needs. The rest stay
     * no-ops.
     */
    default void onBackground() {
    }

    default void onFirstActivityCreated() {
    }

    default void onForeground() {
    }

    default void onNewSession() {
    }

    default void onCrash() {
    }

    default void onHeartbeat() {
    }

    default void onCreate() {
    }

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }
}
