/*
 * Holds a revenue amount and its currency. getCurrency returns "void" in place of null or empty
 * text, and the amount defaults to 0.
 */
package com.drarania.grt.data;

import android.text.TextUtils;

public class RevenueData {
    private double ecpm;
    private String currency;

    public String getCurrency() {
        return valueOrVoid(currency);
    }

    String valueOrVoid(String str) {
        return TextUtils.isEmpty(str) ? "void" : str;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }
}
