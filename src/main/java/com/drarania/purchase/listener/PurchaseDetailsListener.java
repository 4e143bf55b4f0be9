package com.drarania.purchase.listener;

import com.android.billingclient.api.Purchase;
import com.drarania.purchase.PurchaseError;

import java.util.List;

/**
 * The purchases a query found (never null on success), or why the query failed.
 */
public interface PurchaseDetailsListener {
    /**
     * Called only when the response code is OK; any other code goes to onFail.
     */
    void onSuccess(List<Purchase> purchases);

    /**
     * Gets the error that PurchaseError.get maps from the response code.
     */
    void onFail(PurchaseError purchaseError);
}
