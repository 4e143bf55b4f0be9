/*
 * Wraps an interstitial Ad from AdBuilder for one placement and forwards load, listener, show and
 * unit lookups. A null ad makes calls do nothing and getters return null.
 */
package com.minovex.adsdk.core;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.api.factory.AdBuilder;

public class InterstitialAd {

    private Ad ad;

    public InterstitialAd(String placementId) {
        ad = new AdBuilder().createInterstitial(placementId);
    }

    public AdUnit getPrimaryAd() {
        return ad != null ? ad.getAd(true) : null;
    }

    public AdUnit getSecondaryAd() {
        return ad != null ? ad.getAd(false) : null;
    }

    public void load() {
        if (ad != null) {
            ad.load();
        }
    }

    public void setAdListener(AdLoadListener listener) {
        if (ad != null) {
            ad.setAdListener(listener);
        }
    }

    /**
     * Shows without a container and returns the unit the ad reports, or null when no ad was
     * created.
     */
    public AdUnit show() {
        return ad !=null?ad.show():null;
    }
}
