package com.minovex.adsdk.common;

import com.minovex.adsdk.common.log.AdError;

/**
 * A load that waits for its ad network to finish initialising; error is null on success.
 */
public interface InitCallback {

    void onInitResult(boolean isSuccess, AdError error);
}
