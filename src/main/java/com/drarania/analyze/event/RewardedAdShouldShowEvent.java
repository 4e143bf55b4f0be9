/*
 * Builds a "rewarded_ad_should_show" event with a single string position, stored in a Bundle
 * created per event.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class RewardedAdShouldShowEvent extends AnalyticsEvent {

    public RewardedAdShouldShowEvent() {
        super("rewarded_ad_should_show", new Bundle());
    }

    public RewardedAdShouldShowEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
