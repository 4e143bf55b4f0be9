/*
 * Bridges the purchase library's success callback to a listener by turning the bought product's
 * details into one RevenueData event.
 */
package com.drarania.grt.data;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.drarania.purchase.ProductData;
import com.drarania.purchase.PurchaseCallbackManager;

public final class PurchaseCallbackAdapter implements PurchaseCallbackManager.PurchaseCallback {
    /**
     * Receives one RevenueData for each successful purchase callback.
     */
    public final AmazonPurchaseHelper.Listener listener;

    public PurchaseCallbackAdapter(AmazonPurchaseHelper.Listener listener) {
        this.listener = listener;
    }

    /**
     * The product's price (in whole units) and currency as revenue.
     */
    @Override
    public void onSuccess(Purchase purchase, ProductDetails productDetails) {
        // setEcpm receives the value of getPriceAmountMicros with no scaling, and the currency
        // code goes to currency; the Purchase argument is not read.
        ProductData product = ProductData.generate(productDetails);
        RevenueData data = new RevenueData();
        data.setEcpm(product.getPriceAmountMicros());
        data.setCurrency(product.getPriceCurrencyCode());
        listener.onEvent(data);
    }

}
