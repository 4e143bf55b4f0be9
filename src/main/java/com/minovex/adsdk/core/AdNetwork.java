package com.minovex.adsdk.core;

import com.minovex.adsdk.common.Platform;

/**
 * An ad network serving a unit: the unit's own (primary) network or one attached to it (e.g. APS
 * bidding for a MAX unit), with its app id and its own unit id.
 */
public class AdNetwork {
    private final String appId;
    private final Platform platform;
    private final String adUnitId;

    /**
     * appId may be null. AdUnit.getNetwork() builds the primary network without one.
     */
    public AdNetwork(String appId, Platform platform, String adUnitId) {
        this.appId = appId;
        this.platform = platform;
        this.adUnitId = adUnitId;
    }

    /**
     * Needs a non-null platform.
     */
    public String getName() {
        return platform.getName();
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
