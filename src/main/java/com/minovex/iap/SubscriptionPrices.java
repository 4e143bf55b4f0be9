/*
 * A plain mutable holder with no logic: each field is written only by its setter and read back by
 * its getter. The code that fills it decides when loaded turns true and which prices get set. Each
 * plan has two strings, a price text and a price, and one currency code is shared by all plans.
 * Nothing here links the two forms or checks them against each other.
 */
package com.minovex.iap;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The subscription plans' prices as the store gives them, for the subscribe screen. loaded turns
 * true once the store answered; a price the store did not give stays null.
 */
public class SubscriptionPrices {
    /**
     * Starts false and changes only through setLoaded.
     */
    private boolean loaded;
    /**
     * The list reference is stored and returned as given, so any change made through it is seen by
     * every holder of this object.
     */
    private List<ProductDetails> productDetails;
    private String weeklyPriceText;
    private String monthlyPriceText;
    private String yearlyPriceText;
    /**
     * Stored as strings, like the texts; nothing here parses them or applies currencyCode to them.
     */
    private String weeklyPrice;
    private String monthlyPrice;
    private String yearlyPrice;
    private String currencyCode;

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public List<ProductDetails> getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(List<ProductDetails> productDetails) {
        this.productDetails = productDetails;
    }

    public String getWeeklyPriceText() {
        return weeklyPriceText;
    }

    public void setWeeklyPriceText(String weeklyPriceText) {
        this.weeklyPriceText = weeklyPriceText;
    }

    public String getMonthlyPriceText() {
        return monthlyPriceText;
    }

    public void setMonthlyPriceText(String monthlyPriceText) {
        this.monthlyPriceText = monthlyPriceText;
    }

    public String getYearlyPriceText() {
        return yearlyPriceText;
    }

    public void setYearlyPriceText(String yearlyPriceText) {
        this.yearlyPriceText = yearlyPriceText;
    }

    public String getWeeklyPrice() {
        return weeklyPrice;
    }

    public void setWeeklyPrice(String weeklyPrice) {
        this.weeklyPrice = weeklyPrice;
    }

    public String getMonthlyPrice() {
        return monthlyPrice;
    }

    public void setMonthlyPrice(String monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
    }

    public String getYearlyPrice() {
        return yearlyPrice;
    }

    public void setYearlyPrice(String yearlyPrice) {
        this.yearlyPrice = yearlyPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
