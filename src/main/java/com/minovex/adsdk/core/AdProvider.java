/*
 * Factory that creates one Ad per placement id for each of four formats.
 */
package com.minovex.adsdk.core;

public interface AdProvider {

    Ad createSplash(String placementId);

    Ad createBanner(String placementId);
    Ad createInterstitial(String placementId);

    Ad createRewarded(String placementId);

}
