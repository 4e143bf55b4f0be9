/*
 * Adapts the billing library's consume callback to ConsumePurchaseListener. A response code of OK
 * calls onSuccess with the token, and any other code calls onFail with PurchaseError.get of that
 * code. A null listener drops the result.
 */
package com.drarania.purchase.listener.proxy;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.listener.ConsumePurchaseListener;

/**
 * Turns a consume result into onSuccess(token), or onFail with the error of its response code.
 */
public class ConsumeResponseListenerProxy implements ConsumeResponseListener {
    private final ConsumePurchaseListener listener;

    public ConsumeResponseListenerProxy(ConsumePurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
        if (listener == null) {
            return;
        }
        // Only OK counts as success. The token is passed on only in that case.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            listener.onSuccess(purchaseToken);
        } else {
            listener.onFail(PurchaseError.get(billingResult.getResponseCode()));
        }
    }
}
