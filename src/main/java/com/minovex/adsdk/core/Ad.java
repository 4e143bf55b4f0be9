/*
 * Contract for one placement's ad: load it, set a listener, show it, destroy it, read primary or
 * secondary unit.
 */
package com.minovex.adsdk.core;

import android.view.ViewGroup;

import com.minovex.adsdk.common.AdLoadListener;

public interface Ad {

    void load();

    void setAdListener(AdLoadListener listener);

    AdUnit showIn(ViewGroup container);

    AdUnit show();

    void destroy();

    AdUnit getAd(boolean primary);

}
