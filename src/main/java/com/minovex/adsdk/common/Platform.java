package com.minovex.adsdk.common;

/**
 * Ad networks. name is the network's name in the ad config (requestNetwork, networkName).
 */
public enum Platform {
    APPLOVINMAX("applovinmax"), APS("aps"), ADMOB("admob"), MOPUB("mopub"), UNKNOWN("unknown");

    /**
     * This field is the lower-case config name, e.g. "admob", while name() gives "ADMOB".
     */
    public final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-insensitive; null or an unknown name gives UNKNOWN.
     */
    public static Platform fromStr(String name) {
        for (Platform platform : values()) {
            // Compares against the config name, so "AdMob" gives ADMOB.
            if (platform.name.equalsIgnoreCase(name)) {
                return platform;
            }
        }
        return UNKNOWN;
    }

    public boolean valid() {
        return this != UNKNOWN;
    }
}
