/*
 * Wraps a splash Ad from AdBuilder for one placement and forwards load, listener, destroy and unit
 * lookups. It has no show method, and a null ad makes calls do nothing and getters return null.
 */
package com.minovex.adsdk.core;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.api.factory.AdBuilder;

public class SplashAd {

    private Ad ad;

    public SplashAd(String placementId) {
        ad = new AdBuilder().createSplash(placementId);
    }

    /**
     * Releases the wrapped ad; when no ad was created, nothing happens.
     */
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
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

}
