/*
 * Connects interstitials to the mediation adapter. requestAd builds a request carrying the tracked
 * request id, the retry type and any APS interstitial id. presentAd asks the adapter to show the
 * unit, with this object receiving the callbacks.
 */
package com.minovex.adsdk.api.interstitial;

import com.minovex.adsdk.common.AdRequest;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.AdSessionTracker;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.ApsConfig;

public class MaxInterstitialApi extends InterstitialApi {
    public MaxInterstitialApi(String adGroupName) {
        super(adGroupName);
    }

    @Override
    protected void requestAd(Adapter maxAdapter, AdUnit adUnit) {
        String adUnitId = adUnit.getAdUnitId();
        AdType type = adUnit.getAdType();
        // The adapter saves this id for the unit and passes it back as the mediation id in its
        // load-request and load-failure callbacks.
        String mediationId = AdSessionTracker.getInstance().getRequestId(adUnitId);
        AdRequest adRequest = new AdRequest(adUnitId, mediationId, type);
        adRequest.putExtra("retryType", adUnit.getRetryType());
        ApsConfig config = adUnit.getPlatformConfig(Platform.APS);
        // The APS id is added only when the unit has an APS configuration.
        if (config != null) {
            adRequest.putExtra("apsInterId", config.getAdId());
        }
        maxAdapter.loadInterstitial(adRequest, this);
    }

    @Override
    protected AdUnit presentAd(Adapter adapter, AdUnit adUnit) {
        adapter.showInterstitial(adUnit.getAdUnitId(), this);
        return adUnit;
    }
}
