/*
 * Builds an "interstitial_ad_should_show" event whose only field is a string position. setPosition
 * returns the event so it can chain into send().
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class InterstitialAdShouldShowEvent extends AnalyticsEvent {

    public InterstitialAdShouldShowEvent() {
        super("interstitial_ad_should_show", new Bundle());
    }

    public InterstitialAdShouldShowEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
