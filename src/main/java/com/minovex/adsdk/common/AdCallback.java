package com.minovex.adsdk.common;

import com.minovex.adsdk.common.log.AdError;

/**
 * The result of an initialisation (the ad SDK, one ad network).
 */
public interface AdCallback {

    /**
     * From AdManager.init exactly one of these arrives, posted to the main thread.
     */
    void onSuccess();

    void onError(AdError error);
}
