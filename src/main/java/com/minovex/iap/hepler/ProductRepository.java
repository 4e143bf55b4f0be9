/*
 * Loads price data for the three subscription products into one SubscriptionPrices object and
 * publishes it through productInfoLiveData. The constructor starts loading at once. Product
 * details already cached by PurchaseManager are used when there are any; otherwise the
 * subscription details are queried. applyProducts fills in formatted prices, numeric prices and a
 * currency code, then posts the object. On a failed query the object is posted without being
 * filled in.
 */
package com.minovex.iap.hepler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;
import com.drarania.purchase.PurchaseError;
import com.drarania.purchase.PurchaseManager;
import com.drarania.purchase.listener.ProductDetailsListener;
import com.minovex.anchor.ServiceLocator;
import com.minovex.iap.SubscriptionPrices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * product data management
 */
public class ProductRepository {

    /**
     * Posted with postValue, so the query callback may run on any thread. Every post carries the
     * same productInfo object.
     */
    private final MutableLiveData<SubscriptionPrices> productInfoLiveData = new MutableLiveData<>();
    private SubscriptionPrices productInfo;

    public ProductRepository(Context ctx) {
        loadProducts();
    }

    /**
     * Takes the currency only from the first pricing phase of the first offer of the first
     * product, as if all products share it. Returns null when the list is empty or that first
     * product has no subscription offers, even if later ones do.
     */
    private String getCurrencyCode(List<ProductDetails> productDetailsList) {
        if (productDetailsList != null && productDetailsList.size() > 0) {
            ProductDetails productDetails = productDetailsList.get(0);
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
            if (offerDetailsList != null && !offerDetailsList.isEmpty()) {
                ProductDetails.SubscriptionOfferDetails offerDetails = offerDetailsList.get(0);
                ProductDetails.PricingPhase pricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
                return pricingPhase.getPriceCurrencyCode();
            }
        }
        return null;
    }

    /**
     * Takes the first pricing phase of the first offer and returns micros over one million as
     * float text, so 4990000 gives "4.99". Returns null when the product is absent or has no
     * subscription offers.
     */
    private String getPriceAmount(List<ProductDetails> productDetailsList, String productID) {
        for (ProductDetails productDetails : productDetailsList) {
            if (productDetails.getProductId().equals(productID)) {

                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
                if (offerDetailsList != null && !offerDetailsList.isEmpty()) {
                    ProductDetails.SubscriptionOfferDetails offerDetails = offerDetailsList.get(0);
                    ProductDetails.PricingPhase pricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
                    return pricingPhase.getPriceAmountMicros() / 1e6f + "";
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getPriceAmount, but returns the store's formatted price string.
     */
    private String getFormattedPrice(List<ProductDetails> productDetailsList, String productID) {
        for (ProductDetails productDetails : productDetailsList) {
            if (productDetails.getProductId().equals(productID)) {

                List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = productDetails.getSubscriptionOfferDetails();
                if (offerDetailsList != null && !offerDetailsList.isEmpty()) {
                    ProductDetails.SubscriptionOfferDetails offerDetails = offerDetailsList.get(0);
                    ProductDetails.PricingPhase pricingPhase = offerDetails.getPricingPhases().getPricingPhaseList().get(0);
                    return pricingPhase.getFormattedPrice();
                }
            }
        }
        return null;
    }

    /**
     * query product infos
     */
    private void loadProducts() {
        productInfo = new SubscriptionPrices();
        List<String> productLists = ServiceLocator.get(IapService.class).getSubscriptionProductIds();
        // The cached details may include products beyond these three; the price lookups match by
        // id, so extra products are ignored.
        Collection<ProductDetails> productDetailsCollection = PurchaseManager.getProductDetailsMap().values();
        List<ProductDetails> productDetailsList = new ArrayList<>(productDetailsCollection);
        if (productDetailsList.size() > 0) {
            applyProducts(productDetailsList);
        } else {
            PurchaseManager.queryProductDetails("subs", productLists, new ProductDetailsListener() {
                @Override
                public void onSuccess(List<ProductDetails> products) {
                    List<ProductDetails> productDetailsList = products;
                    if (products == null) {
                        productDetailsList = new ArrayList<>();
                    }
                    applyProducts(productDetailsList);
                }

                @Override
                public void onFail(PurchaseError error) {
                    // On failure the unfilled productInfo is still posted, so observers get an
                    // answer.
                    productInfoLiveData.postValue(productInfo);
                }
            });
        }
    }

    private void applyProducts(@NonNull List<ProductDetails> productDetailsList) {
        // A product missing from the list leaves its price fields null rather than failing.
        productInfo.setLoaded(true);
        productInfo.setProductDetails(productDetailsList);
        productInfo.setWeeklyPriceText(this.getFormattedPrice(productDetailsList, "sudoku_sub_1_week"));
        productInfo.setMonthlyPriceText(this.getFormattedPrice(productDetailsList, "sudoku_sub_1_month"));
        productInfo.setYearlyPriceText(this.getFormattedPrice(productDetailsList, "sudoku_sub_1_year"));

        productInfo.setWeeklyPrice(this.getPriceAmount(productDetailsList, "sudoku_sub_1_week"));
        productInfo.setMonthlyPrice(this.getPriceAmount(productDetailsList, "sudoku_sub_1_month"));
        productInfo.setYearlyPrice(this.getPriceAmount(productDetailsList, "sudoku_sub_1_year"));
        productInfo.setCurrencyCode(this.getCurrencyCode(productDetailsList));
        productInfoLiveData.postValue(productInfo);
    }

    public LiveData<SubscriptionPrices> getProductInfoLiveData() {
        return productInfoLiveData;
    }
}
