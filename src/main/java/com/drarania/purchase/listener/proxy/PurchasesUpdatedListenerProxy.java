/*
 * Passes Play Billing purchase-flow results to the listener given at construction. Results come
 * through unchanged, and the proxy can be registered even with a null listener.
 */
package com.drarania.purchase.listener.proxy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Hands the results of purchase flows on to the wrapped listener.
 */
public class PurchasesUpdatedListenerProxy implements PurchasesUpdatedListener {
    private final PurchasesUpdatedListener listener;

    public PurchasesUpdatedListenerProxy(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // With a null listener each result is dropped without error.
        if (listener != null) {
            listener.onPurchasesUpdated(billingResult, purchases);
        }
    }
}
