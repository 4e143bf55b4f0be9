/*
 * Connects the banner flow to the mediation adapter. requestAd sends a default-size banner load
 * with the retry type and any APS id, and loadBannerView asks the adapter to place the already
 * loaded banner in the container. This object receives both the load and the show callbacks.
 */
package com.minovex.adsdk.api.banner;

import android.view.ViewGroup;

import com.minovex.adsdk.common.AdRequest;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.ApsConfig;

public class MaxBannerApi extends BannerApi {

    public MaxBannerApi(String adGroupName) {
        super(adGroupName);
    }

    @Override
    protected void requestAd(Adapter maxAdapter, AdUnit adUnit) {
        String adUnitId = adUnit.getAdUnitId();
        AdType type = adUnit.getAdType();
        // Banner requests carry no mediation id, and the adapter's loadBanner does not save one.
        AdRequest adRequest = new AdRequest(adUnitId, null, type);
        adRequest.putExtra("retryType", adUnit.getRetryType());
        ApsConfig config = adUnit.getPlatformConfig(Platform.APS);
        // The APS banner id is added only when the unit has an APS configuration.
        if (config != null) {
            adRequest.putExtra("apsBannerId", config.getAdId());
        }
        maxAdapter.loadBanner(adRequest, BannerSize.getDefault(), this);
    }

    @Override
    protected AdUnit loadBannerView(ViewGroup viewGroup, Adapter adapter, AdUnit adUnit) {
        adapter.showBanner(adUnit.getAdUnitId(), viewGroup, this);
        return adUnit;
    }
}
