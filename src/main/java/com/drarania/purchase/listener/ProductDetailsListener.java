package com.drarania.purchase.listener;

import com.android.billingclient.api.ProductDetails;
import com.drarania.purchase.PurchaseError;

import java.util.List;

/**
 * The store details (prices, offers) of the queried products, or why the query failed.
 */
public interface ProductDetailsListener {
    void onSuccess(List<ProductDetails> productDetailsList);

    void onFail(PurchaseError purchaseError);
}
