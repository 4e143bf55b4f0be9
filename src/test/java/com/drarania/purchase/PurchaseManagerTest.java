package com.drarania.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.drarania.purchase.listener.PurchaseDetailsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The purchase library as IapService starts it, against the unpaid billing stand-in: it connects,
 * finds no purchases (so no VIP) and no prices, and buying a subscription fails and is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    @Test
    public void unpaidStoreHasNoPurchasesAndABuyFails() throws Exception {
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        PurchaseManager.init(new InitParameter.Builder(RuntimeEnvironment.getApplication())
                .setProductionId("test")
                .setSubsProductList(Collections.singletonList("sudoku_sub_1_month"))
                .setEventListener((event, bundle) -> log.add(event + ":" + bundle.getString("status") + ":" + bundle.getString("reason")))
                .setConnectedCallback(new ConnectedCallback() {
                    @Override
                    public void onSuccess() {
                        log.add("connected");
                    }

                    @Override
                    public void onFail(PurchaseError purchaseError) {
                        log.add("connect failed");
                    }
                }).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PurchaseManager.isConnectionSuccess());

        PurchaseManager.queryPurchases("subs", new PurchaseDetailsListener() {
            @Override
            public void onSuccess(List<Purchase> purchases) {
                log.add("purchases " + purchases.size());
            }

            @Override
            public void onFail(PurchaseError purchaseError) {
                log.add("query failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PurchaseManager.getPriceByProductId("sudoku_sub_1_month"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PurchaseManager.buy(new PurchaseDispatcher.BuyParams(activity, "sudoku_sub_1_month").setBuyCallback(new BuyCallback() {
            @Override
            public void onSuccess(Purchase purchase) {
                log.add("bought");
            }

            @Override
            public void onPending(Purchase purchase) {
                log.add("pending");
            }

            @Override
            public void onFail(PurchaseError purchaseError) {
                log.add("buy failed " + purchaseError.getMsg());
            }
        }));
        for (int i = 0; i < 200 && log.size() < 4; i++) {
            Thread.sleep(10);
        }
        assertEquals("[connected, purchases 0, buy failed service_unavailable, iap_purchase:failed:service_unavailable]", log.toString());
    }
}
