package com.minovex.adsdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * One load request for an ad unit: its mediation (request) id, format and extras such as
 * "retryType" or an APS slot id.
 */
public class AdRequest {
    private final String adUnitId;
    private final String mediationId;
    private final AdType adType;
    /**
     * Mutable and handed out as it is by getExtras, so a change made through either is seen by
     * both.
     */
    private final Map<String, Object> extras = new HashMap<>();

    public AdRequest(String adUnitId, String mediationId, AdType adType) {
        this.adUnitId = adUnitId;
        this.mediationId = mediationId;
        this.adType = adType;
    }

    /**
     * A repeated key replaces the earlier value; null values are allowed.
     */
    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getMediationId() {
        return mediationId;
    }

    public AdType getAdType() {
        return adType;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
