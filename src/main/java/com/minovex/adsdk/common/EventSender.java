package com.minovex.adsdk.common;

import android.os.Bundle;

/**
 * Where the ad SDK's analytics events go; the app hands one in through AdContext.
 */
public interface EventSender {

    /**
     * AdManager.init installs the app's sender through AdEventReporter.setEventSender.
     */
    void sendEvent(String key, Bundle args);

    void setEventProperty(String key, String value);
}
