/*
 * Builds an "ad_show_timing" analytics event whose four string fields go into a fresh Bundle. Each
 * setter returns the same event so calls chain, and the inherited send() hands the event to the
 * dispatcher.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class AdShowTimingEvent extends AnalyticsEvent {

    public AdShowTimingEvent() {
        super("ad_show_timing", new Bundle());
    }

    public AdShowTimingEvent setAdShowId(String adShowId) {
        params.putString("ad_show_id", adShowId);
        return this;
    }

    public AdShowTimingEvent setPlacement(String placement) {
        params.putString("placement", placement);
        return this;
    }
    public AdShowTimingEvent setPlacementType(String placementType) {
        params.putString("placement_type", placementType);
        return this;
    }

    public AdShowTimingEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
