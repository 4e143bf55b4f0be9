package com.minovex.adsdk.common;

import com.minovex.adsdk.common.log.AdError2;

/**
 * The result of an initialisation (the ad SDK, one ad network).
 */
public interface AdCallback {

    void onSuccess();

    void onError(AdError2 error);
}
