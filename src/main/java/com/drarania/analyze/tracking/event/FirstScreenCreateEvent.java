/*
 * Sends "learnings_first_scr_create" when BaseTracker forwards the first tracked activity
 * creation; its other hooks keep SessionEvent's behavior.
 */
package com.drarania.analyze.tracking.event;

import android.os.Bundle;

import com.drarania.analyze.event.SessionEvent;

public class FirstScreenCreateEvent extends SessionEvent {
    public FirstScreenCreateEvent(long sessionId) {
        super(sessionId, "learnings_first_scr_create", new Bundle());
    }

    @Override
    public void onStart() {
        send();
    }
}
