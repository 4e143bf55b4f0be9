/*
 * Builds a "push_click" event with one string field stored under "push_id"; the setter returns the
 * event for chaining.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class PushClickEvent extends AnalyticsEvent {

    public PushClickEvent() {
        super("push_click", new Bundle());
    }

    public PushClickEvent setPushId(String pushId) {
        params.putString("push_id", pushId);
        return this;
    }
}
