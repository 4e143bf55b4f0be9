/*
 * Sits between the ad code and a listener as an AdLoadListener. Each of the six callbacks first
 * writes a debug line tagged "AdUtil" with the callback name and source. It then hands the same
 * arguments to the wrapped listener. Logging comes first, so the line is written even when the
 * listener later throws.
 */
package com.minovex.common.utils;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.common.log.Logger2;

/**
 * Logs each ad callback and passes it on to the wrapped listener, which may be null.
 */
public class ForwardingLogger extends AdLoadListener {
    /**
     * Set once by the constructor; when it is null, every callback only logs.
     */
    private final AdLoadListener listener;

    public ForwardingLogger(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(String source) {
        Logger2.debug("AdUtil", "onAdLoaded " + source);
        // The same null check guards each callback, so a null listener never causes a
        // NullPointerException here.
        if (listener != null) {
            listener.onAdLoaded(source);
        }
    }

    @Override
    public void onAdShown(String source) {
        Logger2.debug("AdUtil", "onAdShown " + source);
        if (listener != null) {
            listener.onAdShown(source);
        }
    }

    @Override
    public void onAdClicked(String source) {
        Logger2.debug("AdUtil", "onAdClicked " + source);
        if (listener != null) {
            listener.onAdClicked(source);
        }
    }

    @Override
    public void onAdClosed(String source) {
        Logger2.debug("AdUtil", "onAdClosed " + source);
        if (listener != null) {
            listener.onAdClosed(source);
        }
    }

    @Override
    public void onAdFailed(String source, AdError error) {
        // String concatenation prints a null error as "null" instead of failing.
        Logger2.debug("AdUtil", "onAdFailed " + source + " " + error);
        if (listener != null) {
            listener.onAdFailed(source, error);
        }
    }

    @Override
    public void onAdRewarded(String source) {
        Logger2.debug("AdUtil", "onAdRewarded " + source);
        if (listener != null) {
            listener.onAdRewarded(source);
        }
    }
}
