/*
 * Relays both connection callbacks, setup finished and service disconnected, unchanged to the
 * wrapped listener. With a null listener each callback does nothing.
 */
package com.drarania.purchase.listener.proxy;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Hands the billing connection events on to the wrapped listener.
 */
public class BillingClientStateListenerProxy implements BillingClientStateListener {
    private final BillingClientStateListener listener;

    public BillingClientStateListenerProxy(BillingClientStateListener listener) {
        this.listener = listener;
    }

    /**
     * The result is passed on whatever its response code, so the wrapped listener must check it
     * for OK.
     */
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (listener != null) {
            listener.onBillingSetupFinished(billingResult);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        if (listener != null) {
            listener.onBillingServiceDisconnected();
        }
    }
}
