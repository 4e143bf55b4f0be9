package com.drarania.grt.data;

import com.drarania.purchase.PurchaseCallbackManager;

/**
 * Passes each settled purchase to the growth library as revenue.
 */
public class AmazonPurchaseHelper {
    public static void setListener(Listener listener) {
        // Each call wraps the listener in a new PurchaseCallbackAdapter and hands it over.
        PurchaseCallbackManager.get().addCallback(new PurchaseCallbackAdapter(listener));
    }

    public interface Listener {
        void onAdRevenue(AdData adData);

        void onEvent(RevenueData data);
    }
}
