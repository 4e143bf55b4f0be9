/*
 * Connects rewarded ads to the mediation adapter. requestAd sends the tracked request id, the
 * retry type and any APS rewarded id, and presentAd asks the adapter to show the unit, with this
 * object receiving its callbacks.
 */
package com.minovex.adsdk.api.rewarded;

import com.minovex.adsdk.common.AdRequest;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.AdSessionTracker;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.ApsConfig;

public class MaxRewardedApi extends RewardedApi {
    public MaxRewardedApi(String adGroupName) {
        super(adGroupName);
    }

    @Override
    protected void requestAd(Adapter maxAdapter, AdUnit adUnit) {
        String adUnitId = adUnit.getAdUnitId();
        String mediationId = AdSessionTracker.getInstance().getRequestId(adUnitId);
        // The type is fixed to REWARDED rather than read from the unit, unlike the interstitial
        // request.
        AdRequest adRequest = new AdRequest(adUnitId, mediationId, AdType.REWARDED);
        adRequest.putExtra("retryType", adUnit.getRetryType());
        ApsConfig config = adUnit.getPlatformConfig(Platform.APS);
        // The APS id is added only when the unit has an APS configuration.
        if (config != null) {
            adRequest.putExtra("apsRewardId", config.getAdId());
        }
        maxAdapter.loadRewarded(adRequest, this);
    }

    @Override
    protected AdUnit presentAd(Adapter adapter, AdUnit adUnit) {
        String adUnitId = adUnit.getAdUnitId();
        adapter.showRewarded(adUnitId, this);
        return adUnit;
    }
}
