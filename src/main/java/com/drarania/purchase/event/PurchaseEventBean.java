/*
 * Holds one purchase event's values, with string constants for the event name, status values,
 * product types and the "unset" placeholder. EventBuilder.buildPurchaseEvent fills it; the getters
 * and setters store and return values as given, without checks.
 */
package com.drarania.purchase.event;

import android.os.Bundle;

/**
 * 支付事件
 */
public class PurchaseEventBean {
    /**
     * 事件名
     */
    public static final String EVENT_NAME = "iap_purchase";
    /**
     * 默认值 unset
     */
    public static final String DEFAULT_VALUE = "unset";
    /**
     * 成功
     */
    public static final String STATUS_SUCCESS = "success";
    /**
     * 失败
     */
    public static final String STATUS_FAILED = "failed";
    /**
     * 等待支付
     */
    public static final String STATUS_PENDING = "pending";
    /**
     * sub
     */
    public static final String PRODUCT_TYPE_SUB = "subscription";
    /**
     * inapp
     */
    public static final String PRODUCT_TYPE_INAPP = "inapp";

    private String currency;
    /**
     * Remains 0.0 when the builder's price string is missing or fails to parse, so 0.0 does not
     * prove a free purchase.
     */
    private double displayPrice;
    private Bundle extraData;
    private String orderId;
    private String reason;
    private String skuId;
    /**
     * Whatever string the builder received through setStatus, or "unset"; nothing limits it to the
     * STATUS constants.
     */
    private String status;
    /**
     * Either "inapp", "subscription", "unset", or any other builder type passed through unchanged.
     */
    private String type;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(double displayPrice) {
        this.displayPrice = displayPrice;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
