/*
 * Builds a "rewarded_ad_show" event; setPosition stores one string under "position" and returns
 * the event.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class RewardedAdShowEvent extends AnalyticsEvent {

    public RewardedAdShowEvent() {
        super("rewarded_ad_show", new Bundle());
    }

    public RewardedAdShowEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
