/* Stand-in for the AppLovin MAX SDK's AppLovinSdkConfiguration, handed to the init listener. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
