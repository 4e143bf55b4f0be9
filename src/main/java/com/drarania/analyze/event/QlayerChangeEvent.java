/*
 * Builds a "qlayer_change" event recording two int values under "from" and "to", plus a string
 * type. The setters return the event so all three can be chained.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class QlayerChangeEvent extends AnalyticsEvent {

    public QlayerChangeEvent() {
        super("qlayer_change", new Bundle());
    }

    public QlayerChangeEvent setFrom(int from) {
        params.putInt("from", from);
        return this;
    }
    public QlayerChangeEvent setTo(int to) {
        params.putInt("to", to);
        return this;
    }

    public QlayerChangeEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
