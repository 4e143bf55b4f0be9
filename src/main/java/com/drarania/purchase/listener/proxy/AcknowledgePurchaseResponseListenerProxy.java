/*
 * Passes the acknowledge result unchanged to the wrapped billing listener. A null listener makes
 * the callback do nothing, so callers may pass none.
 */
package com.drarania.purchase.listener.proxy;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Hands an acknowledge result on to the wrapped listener.
 */
public class AcknowledgePurchaseResponseListenerProxy implements AcknowledgePurchaseResponseListener {
    private final AcknowledgePurchaseResponseListener listener;

    public AcknowledgePurchaseResponseListenerProxy(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The result is handed on whatever its response code, so the wrapped listener must check it.
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        if (listener != null) {
            listener.onAcknowledgePurchaseResponse(billingResult);
        }
    }
}
