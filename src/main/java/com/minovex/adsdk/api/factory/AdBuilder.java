/*
 * Factory that maps each ad format to its MAX-backed implementation for a group name.
 */
package com.minovex.adsdk.api.factory;

import com.minovex.adsdk.core.Ad;
import com.minovex.adsdk.core.AdProvider;
import com.minovex.adsdk.api.banner.MaxBannerApi;
import com.minovex.adsdk.api.interstitial.MaxInterstitialApi;
import com.minovex.adsdk.api.rewarded.MaxRewardedApi;

public class AdBuilder implements AdProvider {

    @Override
    public Ad createInterstitial(String adGroupName) {
        return new MaxInterstitialApi(adGroupName);
    }

    @Override
    public Ad createRewarded(String adGroupName) {
        return new MaxRewardedApi(adGroupName);
    }

    @Override
    public Ad createBanner(String adGroupName) {
        return new MaxBannerApi(adGroupName);
    }

    /**
     * Splash has no implementation here, so callers get null and must check before use.
     */
    @Override
    public Ad createSplash(String adGroupName) {
        return null;
    }
}
