/*
 * Rewarded show logic and reload rules on top of the load strategy, matching the interstitial
 * flow. show takes a ready unit and hands it to presentAd. Load failures, adapter load errors and
 * clicks each start another load through loadWithBackoff. Reward events pass through the base
 * class first and then reach the public listener, identified only by ad unit id.
 */
package com.minovex.adsdk.api.rewarded;

import android.os.Bundle;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.manager.AdapterManager;
import com.minovex.adsdk.ad.strategy.MaxLoadStrategy;

public abstract class RewardedApi extends MaxLoadStrategy {
    public RewardedApi(String adGroupName) {
        super(adGroupName);
    }

    @Override
    public void onLoadFailed(String adUnitId, AdError error) {
        super.onLoadFailed(adUnitId, error);
        // Also reached when presentAd throws in show, so a failed show reloads with the flag
        // false.
        loadWithBackoff(adUnitId, false);
    }

    @Override
    public void onAdLoadError(String adUnitId, String mediationId, AdError error) {
        super.onAdLoadError(adUnitId, mediationId, error);
        // The flag is true only for load errors reported by the adapter.
        loadWithBackoff(adUnitId, true);
    }

    @Override
    public void onAdRewarded(String adUnitId, String mediationId, Bundle extraInfo) {
        super.onAdRewarded(adUnitId, mediationId, extraInfo);
        // With no listener set, the reward is handled only by the base class.
        if (listener != null) {
            listener.onAdRewarded(adUnitId);
        }
    }

    @Override
    public void onAdClicked(String adUnitId, String mediationId, Bundle extraInfo) {
        super.onAdClicked(adUnitId, mediationId, extraInfo);
        loadWithBackoff(adUnitId, false);
    }

    protected abstract AdUnit presentAd(Adapter adapter, AdUnit adUnit);

    @Override
    public AdUnit show() {
        // Returns null when no unit is ready or presentAd throws; a throw becomes onLoadFailed
        // with SHOW_FAILED, which also reloads.
        AdUnit adUnit = findReadyUnit();
        if (adUnit == null) {
            return adUnit;
        }
        Adapter adapter = AdapterManager.getInstance().getAdapter(adUnit.getPlatform());
        try {
            presentAd(adapter, adUnit);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String error = throwable.getMessage();
            onLoadFailed(adUnit.getAdUnitId(), AdError.SHOW_FAILED.withMessage(error));
            adUnit = null;
        }
        return adUnit;
    }
}
