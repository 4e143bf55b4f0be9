package com.drarania.purchase;

/**
 * The callback will return result when billing service connect result or connection closed
 */
public interface ConnectedCallback {
    /**
     * Can be called again after every reconnect, not just once.
     */
    void onSuccess();
    void onFail(PurchaseError error);
}
