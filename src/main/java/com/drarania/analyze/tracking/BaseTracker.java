/*
 * Base for a tracker that holds a list of session events and forwards app lifecycle callbacks to
 * each of them. The subclass fills the list in initialize. start registers the tracker with the
 * crash handler and the lifecycle monitor so that their callbacks reach every event. Each callback
 * maps to a differently named event hook: background to onCreate, first activity to onStart,
 * foreground to onResume, new session to onPause, crash to onStop and heartbeat to onDestroy.
 */
package com.drarania.analyze.tracking;

import android.app.Application;

import com.drarania.analyze.event.SessionEvent;
import com.drarania.analyze.tracking.lifecycle.AppLifecycleMonitor;
import com.drarania.analyze.tracking.lifecycle.CrashHandler;
import com.drarania.analyze.tracking.lifecycle.LifecycleListener;

import java.util.ArrayList;
import java.util.List;

abstract class BaseTracker implements LifecycleListener {
    private volatile boolean started;
    private long startTime;
    private final List<SessionEvent> events;

    public BaseTracker() {
        events = new ArrayList<>();
        startTime = System.currentTimeMillis();
        // initialize runs inside this constructor, before any subclass field initializers, so it
        // can rely only on its arguments; startTime and the empty list are set first so it
        // receives both.
        initialize(startTime, events);
    }

    abstract void initialize(long aTime, List<SessionEvent> mEvents);

    @Override
    public void onBackground() {
        for (SessionEvent event : events) {
            event.onCreate();
        }
    }

    @Override
    public void onFirstActivityCreated() {
        for (SessionEvent event : events) {
            event.onStart();
        }
    }

    @Override
    public void onForeground() {
        for (SessionEvent event : events) {
            event.onResume();
        }
    }

    @Override
    public void onNewSession() {
        // One timestamp serves as both the new start time and every event's session id, so all
        // events share the id.
        long aTime = System.currentTimeMillis();
        setStartTime(aTime);
        for (SessionEvent event : events) {
            event.setSessionId(aTime);
            event.onPause();
        }
    }

    @Override
    public void onCrash() {
        for (SessionEvent event : events) {
            event.onStop();
        }
    }

    @Override
    public void onHeartbeat() {
        for (SessionEvent event : events) {
            event.onDestroy();
        }
    }

    protected List<SessionEvent> getEvents() {
        return events;
    }

    protected long getStartTime() {
        return startTime;
    }

    public void start(Application application) {
        // Once a start has completed, later calls return here, so the listeners and lifecycle
        // callbacks are registered at most once per tracker.
        if (started) return;
        CrashHandler.getInstance().setListener(this);
        AppLifecycleMonitor.getInstance().setListener(this);
        AppLifecycleMonitor.getInstance().registerLifecycle(application);
        started = true;
    }

    protected void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
