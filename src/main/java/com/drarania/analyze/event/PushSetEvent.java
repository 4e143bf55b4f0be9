/*
 * Builds a "push_set" event holding a single "push_id" string in its own Bundle.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class PushSetEvent extends AnalyticsEvent {

    public PushSetEvent() {
        super("push_set", new Bundle());
    }

    public PushSetEvent setPushId(String pushId) {
        params.putString("push_id", pushId);
        return this;
    }
}
