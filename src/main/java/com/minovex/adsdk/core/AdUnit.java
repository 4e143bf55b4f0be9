package com.minovex.adsdk.core;

import android.os.Bundle;

import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad unit of a placement, as parsed from the ad config, plus the extras of its last fill.
 */
public class AdUnit {
    private String placementName;
    private String adUnitId;
    private double price;
    private Platform platform;
    private AdType adType;
    private String groupName;
    private int priority;
    private String idType;
    private int retryType;
    /**
     * Starts empty so that getNetwork(Platform) can iterate it without a null check. It must not
     * be set to null.
     */
    private List<AdNetwork> attachNetworks = new ArrayList<>();
    /**
     * Null until the first fill, and getCurrentHighPrice reads 0 then.
     */
    private Bundle loadExtras;

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setRetryType(int retryType) {
        this.retryType = retryType;
    }

    public void setAttachNetworks(List<AdNetwork> attachNetworks) {
        this.attachNetworks = attachNetworks;
    }

    public void setLoadExtras(Bundle loadExtras) {
        this.loadExtras = loadExtras;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The name of the placement the unit belongs to.
     */
    public String getPlacementId() {
        return placementName;
    }

    public Platform getPlatform() {
        return platform;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getRetryType() {
        return retryType;
    }

    public double getPrice() {
        return price;
    }

    /**
     * The configured price is the unit's floor.
     */
    public double getFloorPrice() {
        return price;
    }

    /**
     * The revenue of the last fill ("ad_value" of its extras), 0 before any fill.
     */
    public double getCurrentHighPrice() {
        // Also 0 when the extras hold no ad_value.
        return loadExtras == null ? 0 : loadExtras.getDouble("ad_value", 0);
    }

    /**
     * Each call returns a new object with no app id, so two calls never give the same instance.
     */
    public AdNetwork getNetwork() {
        return new AdNetwork(null, platform, adUnitId);
    }

    /**
     * The attached network of that platform, or null.
     */
    public AdNetwork getNetwork(Platform platform) {
        for (AdNetwork network : attachNetworks) {
            // Compared by identity, and the first attached network of that platform wins.
            if (network.getPlatform() == platform) {
                return network;
            }
        }
        return null;
    }

    /**
     * Only APS has a per-unit config: its slot id. Null when no such network is attached.
     */
    public ApsConfig getPlatformConfig(Platform platform) {
        // Any platform other than APS gives null, even when a network of it is attached.
        AdNetwork network = platform == Platform.APS ? getNetwork(platform) : null;
        return network == null ? null : new ApsConfig(network.getAdUnitId());
    }

    @Override
    public String toString() {
        return placementName + "/" + adUnitId + "(" + platform + ", " + adType + ")";
    }
}
