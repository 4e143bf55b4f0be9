/* Stand-in for the AppLovin MAX SDK's AppLovinSdkSettings: no ads are fetched, so the settings change nothing. */
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
    }

    public void setLocationCollectionEnabled(boolean locationCollectionEnabled) {
    }

    public void setMuted(boolean muted) {
    }

    public void setInitializationAdUnitIds(List<String> initializationAdUnitIds) {
    }
}
