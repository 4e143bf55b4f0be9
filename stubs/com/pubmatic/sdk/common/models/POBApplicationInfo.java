/* Stand-in for PubMatic OpenWrap's POBApplicationInfo. */
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    public void setStoreURL(URL storeURL) {
    }
}
