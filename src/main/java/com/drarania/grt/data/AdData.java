/*
 * Mutable holder for one ad's eCPM, format, ad unit, network and placement. The string getters
 * return "void" in place of null or empty values, so callers never get null text, and eCPM
 * defaults to 0.
 */
package com.drarania.grt.data;

import android.text.TextUtils;

public class AdData {

    private double ecpm;
    private String format;
    private String unit;
    private String network;
    private String placement;

    public String getFormat() {
        return valueOrVoid(format);
    }

    public String getPlacement() {
        return valueOrVoid(placement);
    }

    public String getNetwork() {
        return valueOrVoid(network);
    }

    public String getUnit() {
        return valueOrVoid(unit);
    }

    /**
     * Example: null or "" gives "void", while "banner" stays "banner".
     */
    String valueOrVoid(String str) {
        return TextUtils.isEmpty(str) ? "void" : str;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }
    public void onEvent(String event){}
}
