/* Stand-in for the AppLovin MAX SDK's MaxInterstitialAd (see FullscreenAd). */
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }
}
