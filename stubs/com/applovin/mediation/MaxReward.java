/* Stand-in for the AppLovin MAX SDK's MaxReward (the app reads nothing from it). */
package com.applovin.mediation;

public interface MaxReward {
}
