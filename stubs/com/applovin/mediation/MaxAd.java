/* Stand-in for the AppLovin MAX SDK's MaxAd: the ad a listener is told about. */
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getRevenuePrecision();

    String getNetworkName();

    String getNetworkPlacement();

    String getCreativeId();
}
