/*
 * Flattens a billing ProductDetails into plain fields, using Client's helpers to take the price
 * from the one-time offer or from the first subscription pricing phase. Despite its name,
 * priceAmountMicros holds the price in whole currency units, not in micros.
 */
package com.drarania.purchase;

import com.android.billingclient.api.ProductDetails;

public class ProductData {
    private String productId;
    private String type;
    private String title;
    private String description;
    private String displayPrice;
    /**
     * Filled by generate with the micros divided by one million, so 1990000 becomes about 1.99.
     */
    private double priceAmountMicros;
    private String priceCurrencyCode;

    /**
     * Creates a new instance on each call; productDetails must not be null, because its getters
     * are called outside the helpers' try blocks.
     */
    public static ProductData generate(ProductDetails productDetails) {
        ProductData data = new ProductData();
        data.setProductId(productDetails.getProductId());
        data.setType(productDetails.getProductType());
        data.setTitle(productDetails.getTitle());
        data.setDescription(productDetails.getDescription());
        // Empty string when the offer details cannot be read or the type is neither INAPP nor
        // SUBS.
        data.setDisplayPrice(Client.getPriceByProductDetails(productDetails));
        // The division is done in float and then widened to double, so the stored value has float
        // precision; a missing offer gives 0.
        data.setPriceAmountMicros(Client.getPriceAmountMicrosByProductDetails(productDetails)/(1000.0f*1000.0f));
        data.setPriceCurrencyCode(Client.getPriceCurrencyCodeByProductDetails(productDetails));
        return data;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public double getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setPriceAmountMicros(double priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ProductData{" +
                "productId='" + productId + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", displayPrice='" + displayPrice + '\'' +
                ", priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                '}';
    }
}
