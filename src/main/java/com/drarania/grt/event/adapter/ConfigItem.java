package com.drarania.grt.event.adapter;

import android.os.Bundle;

import com.drarania.analyze.event.AnalyticsEvent;
import com.drarania.analyze.target.AnalyticsTarget;
import com.drarania.grt.data.AdData;
import com.drarania.grt.data.RevenueData;

/**
 * One item of the remote config; EventManager hands it the app's start and each revenue, and it
 * logs the events its config asks for.
 */
public class ConfigItem<T> {
    private final T config;
    /**
     * Null until EventManager sets the shared params for the item.
     */
    private EventParams eventParams;

    public ConfigItem(T config) {
        this.config = config;
    }

    public T getConfig() {
        return config;
    }

    /**
     * The same object as getConfig, but without the type.
     */
    public Object getData() {
        return config;
    }

    public void setEventParams(EventParams eventParams) {
        this.eventParams = eventParams;
    }

    public void onInit() {
    }

    public void onStart() {
    }

    public void onAdRevenue(AdData adData) {
    }

    public void onEvent(RevenueData data) {
    }

    protected void logEvent(String name, Bundle params, AnalyticsTarget[] targets) {
        // Routing by target is done by EventDispatcher, which stores the event for LEARNINGS,
        // SESSION or no targets.
        new AnalyticsEvent.Builder(name).setParams(params).setTargets(targets).build().send();
    }
}
