package com.drarania.grt.data;

import com.drarania.purchase.amazon.AmazonPurchaseCallbackManager;

/**
 * Holds the AmazonPurchaseHelper.Listener that this purchase callback forwards to.
 */
public final class PurchaseCallbackAdapter implements AmazonPurchaseCallbackManager.PurchaseCallback {
    public final AmazonPurchaseHelper.Listener listener;

    public PurchaseCallbackAdapter(AmazonPurchaseHelper.Listener listener) {
        this.listener = listener;
    }


}
