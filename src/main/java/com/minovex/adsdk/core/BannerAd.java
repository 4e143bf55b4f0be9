/*
 * Wraps an Ad that AdBuilder creates for one placement and forwards load, listener, showIn,
 * destroy and unit lookups to it. Each method checks for a null ad, so if creation gave null,
 * calls do nothing and getters return null.
 */
package com.minovex.adsdk.core;

import android.view.ViewGroup;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.api.factory.AdBuilder;

public class BannerAd {

    private Ad ad;

    /**
     * Built once here; every later call goes to this same instance.
     */
    public BannerAd(String placementId) {
        ad = new AdBuilder().createBanner(placementId);
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Primary asks the ad for getAd(true), secondary for getAd(false).
     */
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

    public AdUnit showIn(ViewGroup container) {
        return ad != null ? ad.showIn(container) : null;
    }
}
