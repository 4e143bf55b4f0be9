package com.minovex.adsdk.core;

import com.minovex.adsdk.core.config.model.AdConfig;
import com.minovex.adsdk.utils.SampleUtils;

import java.util.Collections;
import java.util.List;

/**
 * The ad units of one placement, highest price first.
 */
public class AdUnitGroup {
    private final AdConfig.Placement placement;
    private final List<AdUnit> adUnits;

    /**
     * The given list is kept, not copied, and is sorted in place, so the caller's list is
     * reordered too.
     */
    public AdUnitGroup(AdConfig.Placement placement, List<AdUnit> adUnits) {
        this.placement = placement;
        this.adUnits = adUnits;
        onPriceUpdated();
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public String getName() {
        return placement.placementName;
    }

    /**
     * Call this after changing any unit's price. The sort is stable, so units with equal prices
     * keep their relative order.
     */
    public void onPriceUpdated() {
        Collections.sort(adUnits, (a, b) -> Double.compare(b.getPrice(), a.getPrice()));
    }

    /**
     * Events are sent for a sample of the users: those whose sample number (0..9999) is below the
     * placement's sampleSize.
     */
    public boolean isReportEnabled() {
        // A sampleSize of 10000 or more reports for every user, and 0 reports for none.
        return SampleUtils.getSampleNumber() < placement.sampleSize;
    }
}
