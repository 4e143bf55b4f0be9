package com.minovex.adsdk.common;

/**
 * Ad formats, as the ad config names them (placementType, adType).
 */
public enum AdType {
    INTERSTITIAL, REWARDED, BANNER, NATIVE, SPLASH, UNKNOWN;

    /**
     * Case-insensitive; null or an unknown name gives UNKNOWN.
     */
    public static AdType fromStr(String type) {
        for (AdType adType : values()) {
            if (adType.name().equalsIgnoreCase(type)) {
                return adType;
            }
        }
        return UNKNOWN;
    }

    /**
     * Only UNKNOWN is invalid. NATIVE and SPLASH count as valid, although AdManager builds no ad
     * for them.
     */
    public boolean valid() {
        return this != UNKNOWN;
    }
}
