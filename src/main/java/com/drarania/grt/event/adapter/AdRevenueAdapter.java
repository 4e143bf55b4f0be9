/*
 * Converts each ad revenue callback into a Bundle and logs it under the configured event name to
 * the configured targets.
 */
package com.drarania.grt.event.adapter;

import android.os.Bundle;

import com.drarania.grt.data.AdData;
import com.drarania.grt.config.parser.AdPlatformConfig;

public class AdRevenueAdapter extends ConfigItem<AdPlatformConfig> {

    public AdRevenueAdapter(AdPlatformConfig config) {
        super(config);
    }

    @Override
    public void onAdRevenue(AdData adRevenue) {
        super.onAdRevenue(adRevenue);
        Bundle bundle = new Bundle();
        // The eCPM goes out as the event value with the currency fixed to USD, and the other
        // fields are copied over as strings.
        bundle.putDouble("value", adRevenue.getEcpm());
        bundle.putString("currency", "USD");
        bundle.putString("ad_platform", adRevenue.getPlacement());
        bundle.putString("ad_source", adRevenue.getNetwork());
        bundle.putString("ad_format", adRevenue.getFormat());
        bundle.putString("ad_unit_name", adRevenue.getUnit());
        AdPlatformConfig config = getConfig();
        logEvent(config.getEventName(), bundle, config.getTargets());
    }
}
