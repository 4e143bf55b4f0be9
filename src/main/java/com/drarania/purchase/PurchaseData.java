/*
 * Holds one completed purchase: product data built from Play Billing ProductDetails, plus the
 * order id, purchase token and purchase time taken from the Purchase. The generate factory fills
 * all four fields through the setters. After that the object is a plain mutable bean, and toString
 * prints every field.
 */
package com.drarania.purchase;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

public class PurchaseData {
    private ProductData productData;
    private String orderId;
    private String purchaseToken;
    private long purchaseTime;

    /**
     * purchase must be non-null because three of its getters are called. purchaseTime keeps the
     * billing library's milliseconds since the epoch, and orderId is copied as given.
     */
    public static PurchaseData generate(ProductDetails productDetails, Purchase purchase) {
        PurchaseData p = new PurchaseData();
        p.setProductData(ProductData.generate(productDetails));
        p.setPurchaseTime(purchase.getPurchaseTime());
        p.setOrderId(purchase.getOrderId());
        p.setPurchaseToken(purchase.getPurchaseToken());
        return p;
    }

    public String getOrderId() {
        return orderId;
    }

    public ProductData getProductData() {
        return productData;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductData(ProductData productData) {
        this.productData = productData;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @Override
    public String toString() {
        return "PurchaseData{" +
                "productData=" + productData +
                ", orderId='" + orderId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", purchaseTime=" + purchaseTime +
                '}';
    }
}
