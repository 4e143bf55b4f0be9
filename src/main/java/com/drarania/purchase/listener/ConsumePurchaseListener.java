package com.drarania.purchase.listener;

import com.drarania.purchase.PurchaseError;

/**
 * A consumed purchase (by its token), or why consuming failed.
 */
public interface ConsumePurchaseListener {
    void onSuccess(String purchaseToken);

    void onFail(PurchaseError purchaseError);
}
