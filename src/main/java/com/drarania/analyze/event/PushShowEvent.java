/*
 * Builds a "push_show" event; setPushId stores one string under "push_id" and returns the event.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class PushShowEvent extends AnalyticsEvent {

    public PushShowEvent() {
        super("push_show", new Bundle());
    }

    public PushShowEvent setPushId(String pushId) {
        params.putString("push_id", pushId);
        return this;
    }
}
