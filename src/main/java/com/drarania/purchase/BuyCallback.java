/*
 * Receives the outcome of one purchase request: pending, completed, or failed.
 */
package com.drarania.purchase;

import com.android.billingclient.api.Purchase;

public interface BuyCallback {

    void onPending(Purchase purchase);

    void onSuccess(Purchase purchase);

    void onFail(PurchaseError error);
}
