package com.minovex.adsdk.core;

/**
 * The Amazon APS slot attached to an ad unit.
 */
public class ApsConfig {
    /**
     * The APS network's own unit id, as taken by AdUnit.getPlatformConfig.
     */
    private final String adId;

    public ApsConfig(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
