/*
 * Sends "learnings_ses_start" with type "normal" when the first tracked activity is created, and
 * with type "background" when a new session begins after a long background stay; by then
 * BaseTracker has already given it the new session id.
 */
package com.drarania.analyze.tracking.event;

import android.os.Bundle;

import com.drarania.analyze.event.SessionEvent;
import com.drarania.analyze.util.AnalyzeConfig;

public class SessionStartEvent extends SessionEvent {
    /**
     * Read once when the class loads; AppLifecycleMonitor compares it with a difference of
     * currentTimeMillis values, so it counts milliseconds.
     */
    public final static int sessionTimeout = AnalyzeConfig.getLongInterval();

    public SessionStartEvent(long sessionId) {
        super(sessionId, "learnings_ses_start", new Bundle());
    }

    @Override
    public void onStart() {
        setType("normal");
        send();
    }

    @Override
    public void onPause() {
        setType("background");
        send();
    }

    public void setType(String type) {
        params.putString("type", type);
    }
}
