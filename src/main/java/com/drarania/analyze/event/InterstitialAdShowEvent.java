/*
 * Builds an "interstitial_ad_show" event with one string field, position, held in a Bundle created
 * for each event.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class InterstitialAdShowEvent extends AnalyticsEvent {

    public InterstitialAdShowEvent() {
        super("interstitial_ad_show", new Bundle());
    }

    public InterstitialAdShowEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
