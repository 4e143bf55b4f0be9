/*
 * Interstitial show logic and reload rules on top of the load strategy. show takes a ready unit
 * and hands it to the subclass's presentAd. Load failures, adapter load errors and clicks each
 * start another load through loadWithBackoff.
 */
package com.minovex.adsdk.api.interstitial;

import android.os.Bundle;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.manager.AdapterManager;
import com.minovex.adsdk.ad.strategy.MaxLoadStrategy;

public abstract class InterstitialApi extends MaxLoadStrategy {
    public InterstitialApi(String adGroupName) {
        super(adGroupName);
    }

    @Override
    public void onLoadFailed(String adUnitId, AdError error) {
        super.onLoadFailed(adUnitId, error);
        // Also reached from show when presentAd throws, so a failed show schedules a reload with
        // the flag false.
        loadWithBackoff(adUnitId, false);
    }

    @Override
    public void onAdLoadError(String adUnitId, String mediationId, AdError error) {
        super.onAdLoadError(adUnitId, mediationId, error);
        // The flag is true only on this path, the load errors reported by the adapter.
        loadWithBackoff(adUnitId, true);
    }

    @Override
    public void onAdClicked(String adUnitId, String mediationId, Bundle extraInfo) {
        super.onAdClicked(adUnitId, mediationId, extraInfo);
        // A click also starts a fresh load, using the same flag as a show failure.
        loadWithBackoff(adUnitId, false);
    }

    protected abstract AdUnit presentAd(Adapter adapter, AdUnit adUnit);

    /**
     * Returns null when no unit is ready or presentAd throws; a throw becomes onLoadFailed with
     * SHOW_FAILED, which in turn reloads.
     */
    @Override
    public AdUnit show() {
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
