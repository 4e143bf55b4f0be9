/*
 * Callbacks keyed by ad unit id: load success or failure, click, close, rewarded completion,
 * impression; @Keep preserves these names through code shrinking.
 */
package com.minovex.adsdk.core;

import androidx.annotation.Keep;

import com.minovex.adsdk.common.log.AdError;

@Keep
public interface AdListener {

    void onAdUnitLoaded(String adUnitId);


    void onAdUnitError(String adUnitId, AdError error);

    /**
     * 用户点击广告时的回调
     */

    void onAdClicked(String adUnitId);

    void onAdClose(String adUnitId);
    /**
     * 用户完成激励视频的观看
     */

    void onRewardedVideoCompleted(String adUnitId);

    void onImpression(String adUnitId);
}
