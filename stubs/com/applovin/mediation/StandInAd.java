/*
 * Part of the AppLovin MAX stand-in: the ad its loads hand to the listeners. Nothing is fetched,
 * so it earns nothing and names no creative.
 */
package com.applovin.mediation;

public final class StandInAd implements MaxAd {
    @Override
    public double getRevenue() {
        return 0;
    }

    @Override
    public String getRevenuePrecision() {
        return "undisclosed";
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public String getNetworkPlacement() {
        return "";
    }

    @Override
    public String getCreativeId() {
        return "";
    }
}
