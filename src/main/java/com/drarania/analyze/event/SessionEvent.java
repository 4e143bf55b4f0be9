/*
 * A session-scoped event that always reports the SESSION target and does nothing on any lifecycle
 * callback. send() dispatches a copy rather than this object, so this instance keeps its own
 * params.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

import com.drarania.analyze.EventDispatcher;
import com.drarania.analyze.tracking.lifecycle.LifecycleListener;
import com.drarania.analyze.target.AnalyticsTarget;

public class SessionEvent extends AnalyticsEvent implements LifecycleListener {

    public SessionEvent(long sessionId, String name, Bundle params) {
        super(name, params);
        setSessionId(sessionId);
    }

    public SessionEvent(String name, Bundle params) {
        super(name, params);
    }

    @Override
    public void onCreate() {
        //do nothing
    }

    @Override
    public void onStart() {
        //do nothing
    }

    @Override
    public void onResume() {
        //do nothing
    }

    @Override
    public void onPause() {
        //do nothing
    }

    @Override
    public void onStop() {
        //do nothing
    }

    @Override
    public void onDestroy() {
        //do nothing
    }


    @Override
    public AnalyticsTarget[] getTargets() {
        return new AnalyticsTarget[]{AnalyticsTarget.SESSION};
    }

    @Override
    public void send() {
        // Copying into a new Bundle keeps later changes to this event's params from reaching the
        // dispatched event; the copy carries any "ses_id" already set.
        Bundle params = new Bundle();
        params.putAll(this.params);
        EventDispatcher.dispatch(new SessionEvent(name, params));
    }

    public void setSessionId(long sessionId) {
        // Stored as text, so id 42 becomes the string "42".
        params.putString("ses_id", String.valueOf(sessionId));
    }
}
