/*
 * Reads a single boolean preference through the service locator, answering false when it was never
 * stored.
 */
package com.minovex.common.delay;

import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;

public class FeedAdConfig {
  public static boolean isFeedContentContainsAd() {
    PrefsManager dataManager = ServiceLocator.get(
        PrefsManager.class);
    return dataManager.getBoolean("feedContentContainsAd", false);
  }
}
