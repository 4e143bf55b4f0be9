/*
 * Part of the AppLovin MAX stand-in: what an interstitial and a rewarded ad share. loadAd() makes
 * the ad ready at once; showAd() calls the listeners back in the SDK's order (displayed, revenue
 * paid, the rewarded steps, hidden) in one post on the main looper. Nothing is fetched or shown.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInAd;

abstract class FullscreenAd {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final MaxAd ad = new StandInAd();
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    /**
     * Loads never fail here; the SDK's can end in onAdLoadFailed.
     */
    public void loadAd() {
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            onShown();
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }

    /** The steps between display and hide that only some formats have. */
    void onShown() {
    }
}
