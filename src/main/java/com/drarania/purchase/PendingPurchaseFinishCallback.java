/*
 * Notified when a stored pending purchase completes, with its matched product id.
 */
package com.drarania.purchase;

import com.android.billingclient.api.Purchase;

public interface PendingPurchaseFinishCallback {
    void onPendingPurchaseFinished(Purchase purchase,String productId);
}
