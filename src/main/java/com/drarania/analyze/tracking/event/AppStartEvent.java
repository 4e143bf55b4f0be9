/*
 * Sends "learnings_app_start" with type "normal" when the first tracked activity is created, and
 * with type "background" on each return to the foreground; each send carries the current user
 * source. AppLifecycleMonitor updates that source just before both callbacks, so the value sent
 * matches the launch that triggered it.
 */
package com.drarania.analyze.tracking.event;

import android.os.Bundle;

import com.drarania.analyze.event.SessionEvent;
import com.drarania.analyze.tracking.TrackingManager;

public class AppStartEvent extends SessionEvent {
    public AppStartEvent(long sessionId) {
        super(sessionId, "learnings_app_start", new Bundle());
    }

    @Override
    public void onStart() {
        setType("normal");
        setSource(TrackingManager.getInstance().getUserSource());

        send();
    }

    @Override
    public void onResume() {
        setType("background");
        setSource(TrackingManager.getInstance().getUserSource());

        send();
    }

    public void setSource(String source) {
        params.putString("source", source);
    }

    public void setType(String type) {
        params.putString("type", type);
    }
}
