/*
 * Adapts the billing library's purchases query callback to PurchaseDetailsListener. OK calls
 * onSuccess with the purchases, and any other response code calls onFail with PurchaseError.get of
 * that code. A null listener drops the answer.
 */
package com.drarania.purchase.listener.proxy;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.listener.PurchaseDetailsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a purchases answer into onSuccess(list, never null), or onFail with the error of its
 * response code.
 */
public class PurchasesResponseListenerProxy implements PurchasesResponseListener {
    private final PurchaseDetailsListener listener;

    public PurchasesResponseListenerProxy(PurchaseDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        if (listener == null) {
            return;
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A null list becomes an empty one despite @NonNull, so onSuccess never receives null.
            // An empty list means the query found no purchases.
            listener.onSuccess(purchases == null ? new ArrayList<>() : purchases);
        } else {
            listener.onFail(PurchaseError.get(billingResult.getResponseCode()));
        }
    }
}
