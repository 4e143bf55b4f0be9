/*
 * Collects purchase details through chained setters and turns them into two outputs: build() wraps
 * a JSON string in an EventEntity with a random UUID id, and buildPurchaseEvent() fills a
 * PurchaseEventBean that uses "unset" for empty fields. The production id is static and shared by
 * every builder, so setProductionId must run before build() for it to reach the JSON. The two
 * outputs read different fields: the JSON takes its status from isSuccess and also carries token
 * and purchase time, while the bean takes status, type and extra data.
 */
package com.drarania.purchase.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.drarania.purchase.event.db.EventEntity;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 支付事件的builder
 */
public class EventBuilder {
    /**
     * Shared across all instances; if never set it is null, and org.json drops a key put with
     * null, so production_id is then absent.
     */
    private static String sProductionId;
    private String displayCurrency;
    private String displayPrice;
    private Bundle extraData;
    private String orderId;
    /**
     * Stays 0 when setPurchaseTime is never called, and 0 is still written to the JSON.
     */
    private long purchaseTime;
    private String reason;
    private String skuId;
    private String status;
    private String token;
    private String type;
    /**
     * Defaults to false, so the JSON status reads "failed" unless setSuccess(true) was called.
     */
    private boolean isSuccess;

    /**
     * Writes platform and is_free_trail with fixed values, then adds each string field only when
     * it is non-null and non-empty; purchase_time and status are always present.
     */
    private String getEventJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", "android");
            json.put("is_free_trail", false);
            json.put("production_id", sProductionId);
            if (!TextUtils.isEmpty(skuId)) {
                json.put("sku_id", skuId);
            }

            if (!TextUtils.isEmpty(orderId)) {
                json.put("order_id", orderId);
            }

            if (!TextUtils.isEmpty(token)) {
                json.put("token", token);
            }

            json.put("purchase_time", purchaseTime);

            if (!TextUtils.isEmpty(displayCurrency)) {
                json.put("display_currency", displayCurrency);
            }

            if (!TextUtils.isEmpty(displayPrice)) {
                json.put("display_price", displayPrice);
            }

            // Derived from isSuccess only; the status field set by setStatus is not used here.
            json.put("status", isSuccess ? "success" : "failed");

            if (!TextUtils.isEmpty(reason)) {
                json.put("reason", reason);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Maps billing type strings to bean constants, for example "subs" becomes "subscription" and
     * "inapp" stays "inapp"; any other value, including null, is returned unchanged.
     */
    private String getEventProductType(String type) {
        if (TextUtils.equals(type, "inapp")) {
            return PurchaseEventBean.PRODUCT_TYPE_INAPP;
        }

        if (TextUtils.equals(type, "subs")) {
            return PurchaseEventBean.PRODUCT_TYPE_SUB;
        }

        return type;
    }

    public static void setProductionId(String productionId) {
        sProductionId = productionId;
    }

    /**
     * Each call draws a new UUID, so calling it twice on one builder gives two entities with equal
     * JSON but different ids.
     */
    public EventEntity build() {
        EventEntity entity = new EventEntity();
        entity.setEventId(UUID.randomUUID().toString());
        entity.setEventJson(getEventJson());
        return entity;
    }

    public PurchaseEventBean buildPurchaseEvent() {
        PurchaseEventBean purchaseEventBean = new PurchaseEventBean();

        // status
        purchaseEventBean.setStatus(TextUtils.isEmpty(status)
                ? PurchaseEventBean.DEFAULT_VALUE
                : status);

        // reason
        purchaseEventBean.setReason(TextUtils.isEmpty(reason)
                ? PurchaseEventBean.DEFAULT_VALUE
                : reason);

        // sku_id
        purchaseEventBean.setSkuId(TextUtils.isEmpty(skuId)
                ? PurchaseEventBean.DEFAULT_VALUE
                : skuId);

        // order_id
        purchaseEventBean.setOrderId(TextUtils.isEmpty(orderId)
                ? PurchaseEventBean.DEFAULT_VALUE
                : orderId);

        // display_price
        try {
            // A null price throws NullPointerException and text such as "$4.99" throws
            // NumberFormatException; both are caught and the bean keeps 0.0, while "4.99" becomes
            // 4.99.
            purchaseEventBean.setDisplayPrice(Double.parseDouble(displayPrice));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // currency
        purchaseEventBean.setCurrency(TextUtils.isEmpty(displayCurrency)
                ? PurchaseEventBean.DEFAULT_VALUE
                : displayCurrency);

        // type
        String productType = getEventProductType(type);
        // A null type passes through getEventProductType unchanged and is replaced here by
        // "unset".
        purchaseEventBean.setType(TextUtils.isEmpty(productType)
                ? PurchaseEventBean.DEFAULT_VALUE
                : productType);

        // extra
        purchaseEventBean.setExtraData(extraData);

        return purchaseEventBean;
    }

    /**
     * 设置展示的币种
     *
     * @param displayCurrency 币种
     * @return builder
     */
    public EventBuilder setDisplayCurrency(String displayCurrency) {
        this.displayCurrency = displayCurrency;
        return this;
    }

    /**
     * 设置展示的价格
     *
     * @param displayPrice 价格
     * @return builder
     */
    public EventBuilder setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
        return this;
    }

    /**
     * 设置透传数据
     *
     * @param extraData 透传数据
     * @return builder
     */
    public EventBuilder setExtraData(Bundle extraData) {
        this.extraData = extraData;
        return this;
    }

    public EventBuilder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * 设置交易时间
     *
     * @param purchaseTime 交易时间
     * @return builder
     */
    public EventBuilder setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
        return this;
    }

    /**
     * 设置原因
     *
     * @param reason 原因
     * @return builder
     */
    public EventBuilder setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public EventBuilder setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    public EventBuilder setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * 设置是否成功
     *
     * @param success 是否成功
     * @return builder
     */
    public EventBuilder setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }

    public EventBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public EventBuilder setType(String type) {
        this.type = type;
        return this;
    }
}
