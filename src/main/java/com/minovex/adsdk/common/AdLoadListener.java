package com.minovex.adsdk.common;

import com.minovex.adsdk.common.log.AdError;

/**
 * What the app hears about the ads of one placement. Every callback is a no-op, so listeners
 * override only the ones they need. The argument names the ad network (or the ad unit).
 */
public abstract class AdLoadListener {

    public void onAdLoaded(String source) {
    }

    public void onAdShown(String source) {
    }

    public void onAdClicked(String source) {
    }

    /**
     * For full-screen placements, AdManager starts the next load right after this returns.
     */
    public void onAdClosed(String source) {
    }

    public void onAdFailed(String source, AdError error) {
    }

    public void onAdRewarded(String source) {
    }
}
