/*
 * Wraps Amazon APS bid requests for banner, interstitial and rewarded slots so they can run
 * alongside AppLovin MAX mediation. getApsAdUnitId picks the APS slot id for an ad type out of the
 * options map, and the caller passes it to one of the three load methods. Each load method first
 * checks that APS registration is initialized and the id is non-empty. If that check fails it
 * reports onLoadSkipped and sends nothing. Otherwise it builds a DTBAdRequest with a size for the
 * format and forwards the APS success or failure to the caller's listener. The class keeps no
 * state between calls.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.log.Logger2;

import java.util.Map;

class ApsAdLoader {

    private static final String TAG = "ADSDK_ApplovinMax_Aps";

    /**
     * Extends the APS callback with a third outcome, so a caller gets onSuccess, onFailure, or
     * onLoadSkipped. onLoadSkipped is invoked synchronously on the calling thread, before the load
     * method returns, while the other two come from the APS SDK's request.
     */
    interface ApsLoadCallback extends DTBAdCallback {
        // called when the APS request is not sent at all
        void onLoadSkipped();
    }

    /**
     * Each ad type reads its own options key: INTERSTITIAL uses apsInterId, REWARDED uses
     * apsRewardId and BANNER uses apsBannerId. Any other type, or a missing key, returns null. The
     * loaders then treat that null as an empty id and skip. A value that is not a String makes the
     * cast throw ClassCastException.
     */
    public static String getApsAdUnitId(AdType adType, Map<String, Object> options) {
        String apsAdUnitId = null;
        if (adType == AdType.INTERSTITIAL) {
            if (options.containsKey("apsInterId")) {
                apsAdUnitId = (String) options.get("apsInterId");
            }
        } else if (adType == AdType.REWARDED) {
            if (options.containsKey("apsRewardId")) {
                apsAdUnitId = (String) options.get("apsRewardId");
            }
        } else if (adType == AdType.BANNER) {
            if (options.containsKey("apsBannerId")) {
                apsAdUnitId = (String) options.get("apsBannerId");
            }
        }
        return apsAdUnitId;
    }

    /**
     * True when AdRegistration has not been initialized or the id is null or empty. Either
     * condition alone is enough to stop a load.
     */
    private static boolean isApsUnavailable(String adUnitId) {
        return !AdRegistration.isInitialized() || TextUtils.isEmpty(adUnitId);
    }

    /**
     * load aps banner
     */
    public static void loadBanner(String adUnitId, ApsLoadCallback listener) {
        Logger2.logDebug(TAG, "Banner load start");
        // In the skipped path no DTBAdRequest is created, so the listener gets onLoadSkipped and
        // never onSuccess or onFailure for this call.
        if (isApsUnavailable(adUnitId)) {
            if (Logger2.isDebugEnabled()) {
                // When both conditions hold, the empty-id message wins, because that test comes
                // first; the init-failure text appears only for a non-empty id.
                String errorMessage = TextUtils.isEmpty(adUnitId) ? "aps adUnitId is empty" : "aps init fail";
                Logger2.logDebug(TAG, "Banner not load, " + errorMessage);
            }
            if (listener != null) {
                listener.onLoadSkipped();
            }
            return;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug(TAG, "Banner DTBAdRequest start：" + adUnitId);
        }
        // The APS slot takes its width and height from MAX's BANNER format, so the bid is
        // requested at the same dimensions MAX uses for that banner.
        AppLovinSdkUtils.Size appLovinSize = MaxAdFormat.BANNER.getSize();
        DTBAdSize bannerAdSize = new DTBAdSize(appLovinSize.getWidth(), appLovinSize.getHeight(), adUnitId);
        DTBAdRequest bannerRequest = new DTBAdRequest();
        bannerRequest.setSizes(bannerAdSize);
        bannerRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(TAG, "Banner DTBAdCallback onFailure：" + adError.getCode() + " " + adError.getMessage());
                }
                // The listener is optional; with null, the APS result is only logged and then
                // dropped.
                if (listener != null) {
                    listener.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(TAG, "Banner DTBAdCallback onSuccess");
                }
                if (listener != null) {
                    listener.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    /**
     * load aps interstitial
     */
    public static void loadInterstitial(String adUnitId, ApsLoadCallback listener) {
        Logger2.logDebug(TAG, "Inter load start");
        if (isApsUnavailable(adUnitId)) {
            if (Logger2.isDebugEnabled()) {
                String errorMessage = TextUtils.isEmpty(adUnitId) ? "aps adUnitId is empty" : "aps init fail";
                Logger2.logDebug(TAG, "Inter not load, " + errorMessage);
            }
            if (listener != null) {
                listener.onLoadSkipped();
            }
            return;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug(TAG, "Inter DTBAdRequest start：" + adUnitId);
        }
        DTBAdRequest adRequest = new DTBAdRequest();
        // Interstitials request a fixed 320 by 480 video slot rather than a size derived from MAX.
        adRequest.setSizes(new DTBAdSize.DTBVideo(320, 480, adUnitId));
        adRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(TAG, "Inter DTBAdCallback onFailure：" + adError.getCode() + " " + adError.getMessage());
                }
                if (listener != null) {
                    listener.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(TAG, "Inter DTBAdCallback onSuccess");
                }
                if (listener != null) {
                    listener.onSuccess(dtbAdResponse);
                }
            }
        });
    }

    /**
     * load aps rewarded
     */
    public static void loadRewarded(String adUnitId, ApsLoadCallback listener) {
        Logger2.logDebug(TAG, "Reward load start");
        if (isApsUnavailable(adUnitId)) {
            if (Logger2.isDebugEnabled()) {
                String errorMessage = TextUtils.isEmpty(adUnitId) ? "aps adUnitId is empty" : "aps init fail";
                Logger2.logDebug(TAG, "Reward not load, " + errorMessage);
            }
            if (listener != null) {
                listener.onLoadSkipped();
            }
            return;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug(TAG, "Reward DTBAdRequest start：" + adUnitId);
        }
        DTBAdRequest adRequest = new DTBAdRequest();
        // Rewarded uses the same fixed 320 by 480 video slot as interstitials; only the log prefix
        // differs between the two methods.
        adRequest.setSizes(new DTBAdSize.DTBVideo(320, 480, adUnitId));
        adRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(@NonNull AdError adError) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(TAG, "Reward DTBAdCallback onFailure：" + adError.getCode() + " " + adError.getMessage());
                }
                if (listener != null) {
                    listener.onFailure(adError);
                }
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(TAG, "Reward DTBAdCallback onSuccess");
                }
                if (listener != null) {
                    listener.onSuccess(dtbAdResponse);
                }
            }
        });
    }
}
