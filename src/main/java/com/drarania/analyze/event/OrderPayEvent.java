/*
 * Builds an "order_pay" event describing a payment. Ids for the order, payment, item and game,
 * plus currency, order type, source and result, are all stored as strings, and the amount as a
 * double. Each setter writes one key into the event's own Bundle and returns the event for
 * chaining.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class OrderPayEvent extends AnalyticsEvent {

    public OrderPayEvent() {
        super("order_pay", new Bundle());
    }


    public OrderPayEvent setCurrencyType(String currencyType) {
        params.putString("currency_type", currencyType);
        return this;
    }

    public OrderPayEvent setGameId(String gameId) {
        params.putString("game_id", gameId);
        return this;
    }
    public OrderPayEvent setItemId(String itemId) {
        params.putString("item_id", itemId);
        return this;
    }

    public OrderPayEvent setItemName(String itemName) {
        params.putString("item_name", itemName);
        return this;
    }
    /**
     * This is the only double field; it goes in through putDouble, so 4.99 stays the number 4.99
     * rather than becoming text.
     */
    public OrderPayEvent setOrderAmount(double orderAmount) {
        params.putDouble("order_amount", orderAmount);
        return this;
    }
    public OrderPayEvent setOrderId(String orderId) {
        params.putString("order_id", orderId);
        return this;
    }

    public OrderPayEvent setOrderType(String orderType) {
        params.putString("order_type", orderType);
        return this;
    }
    /**
     * Stored under "original_source"; this event has no plain "source" key like the screen and
     * click events.
     */
    public OrderPayEvent setOriginalSource(String originalSource) {
        params.putString("original_source", originalSource);
        return this;
    }

    public OrderPayEvent setPayId(String payId) {
        params.putString("pay_id", payId);
        return this;
    }

    public OrderPayEvent setPayResult(String payResult) {
        params.putString("pay_result", payResult);
        return this;
    }

    public OrderPayEvent setQid(String qid) {
        params.putString("qid", qid);
        return this;
    }
}
