package com.minovex.adsdk.report;

import android.os.Bundle;

import com.minovex.adsdk.common.log.Logger2;

/**
 * Receives the revenue of each shown ad (ad_value, currency, precision, network). The analytics
 * event itself goes out through AdEventReporter; this only logs it.
 */
public class MediationEventReporter {
    private static final MediationEventReporter instance = new MediationEventReporter();

    public static MediationEventReporter getInstance() {
        return instance;
    }

    /**
     * Only logs when debug logging is on, and the check also skips building the string. Otherwise
     * the revenue goes no further here.
     */
    public void onMediationEvent(String adUnitId, Bundle revenue) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK.MediationEvent", adUnitId + " " + revenue);
        }
    }
}
