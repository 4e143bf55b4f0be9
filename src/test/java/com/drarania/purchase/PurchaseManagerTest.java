/*
 * Each test gets IapService through startedService, which starts the app and runs the main-thread
 * start work. The BillingClient used here exposes static products, purchases and flowPurchase. A
 * test fills these to script what the store reports and what the next billing flow returns, and
 * storeUnpaidAgain empties them after each test. The cases cover a failed purchase, a restore that
 * finds nothing, a pending purchase settled later, a paid subscription with its dialog, an unknown
 * product, and server rights that are fetched but never confirmed.
 */
package com.drarania.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.iap.dialog.SubscribeSuccessDialog;
import com.minovex.iap.hepler.IapService;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.sun.net.httpserver.HttpServer;
import com.vitastudio.sudoku.R;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * In-app purchase as App's start joins it: IapService (started by the anchors) runs the purchase
 * library against the unpaid billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    /**
     * The one product the scripted store sells. Some tests spell the same id as a literal.
     */
    private static final String MONTH = "sudoku_sub_1_month";

    /**
     * These are static fields, so without clearing them one test's store and cached product
     * details would carry into the next.
     */
    @After
    public void storeUnpaidAgain() {
        BillingClient.products.clear();
        BillingClient.purchases.clear();
        BillingClient.flowPurchase = null;
        PurchaseManager.getProductDetailsMap().clear();
    }

    /** The store sells the monthly subscription, and its next billing flow ends with a purchase in the given state. */
    private static void storeSellsMonth(int flowState) throws Exception {
        // One offer with a single pricing phase: 1990000 micros divided by 1000000 gives 1.99 USD,
        // matching the formatted "$1.99".
        BillingClient.products.add(new ProductDetails("{\"productId\":\"" + MONTH + "\",\"type\":\"subs\",\"subscriptionOfferDetails\":"
                + "[{\"offerToken\":\"o1\",\"pricingPhases\":[{\"priceAmountMicros\":1990000,\"formattedPrice\":\"$1.99\",\"priceCurrencyCode\":\"USD\"}]}]}"));
        // The purchase the next billing flow will end with, in the state the test asks for.
        BillingClient.flowPurchase = purchase(flowState);
    }

    private static Purchase purchase(int state) throws Exception {
        // Token t1 is what the pending purchase is later stored under.
        return new Purchase("{\"productIds\":[\"" + MONTH + "\"],\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\",\"purchaseState\":" + state + "}", "");
    }

    /**
     * getApplication creates the app if it is not yet running; under LazyApplication ON, this is
     * the moment it starts. Idling runs the work the start posted to the main thread before the
     * service is used.
     */
    private static IapService startedService() {
        RuntimeEnvironment.getApplication();
        IapService iapService = ServiceLocator.get(IapService.class);
        shadowOf(Looper.getMainLooper()).idle();
        return iapService;
    }

    /**
     * Waits until the list holds anything.
     */
    private static void waitFor(List<?> list) throws InterruptedException {
        waitFor(() -> !list.isEmpty());
    }

    /**
     * Up to 1000 rounds of 10 ms, about 10 seconds, idling the main looper each round. On timeout
     * it returns quietly and leaves the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void buyingTheSubscriptionFailsAndTheUserStaysFree() throws Exception {
        IapService iapService = startedService();
        // With no product in the store, no price is known for the monthly id.
        assertTrue(PurchaseManager.isConnectionSuccess());
        assertFalse(iapService.isVip());
        assertEquals("", PurchaseManager.getPriceByProductId("sudoku_sub_1_month"));

        // buying starts on one of the app's screens
        Activity activity = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // Only the failure callback is observed here; it records one entry when the purchase
        // fails.
        iapService.buyProduct(activity, "sudoku_sub_1_month", "sudoku_sub_1_month", false, null, () -> failed.add("failed"), "test");
        waitFor(failed);
        assertEquals("[failed]", failed.toString());
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from the toastTv view and compared
        // with the purchase_fail string.
        assertEquals(activity.getString(R.string.purchase_fail), ((TextView) toast.getView().findViewById(R.id.toastTv)).getText().toString());
        assertFalse(iapService.isVip());
    }

    @Test
    public void restoreFindsNothingAndClearsAStaleSubscription() throws Exception {
        IapService iapService = startedService();
        // a subscription flag left from an earlier run, but no VIP now (e.g. it expired in the store)
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "subscribe_success", 1);
        List<Boolean> result = new ArrayList<>();
        iapService.syncPurchasesWithCallback(result::add);

        waitFor(result);
        assertEquals("[false]", result.toString());
        // The sync that found nothing resets the flag to 0.
        assertEquals(0, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "subscribe_success", 0));
        assertFalse(iapService.isVip());
    }

    /**
     * A purchase the store leaves pending is kept by its token; a later query that finds it
     * purchased settles it (the entry goes, the purchase event is sent) and the sync makes the user VIP.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aPendingPurchaseIsKeptUntilALaterQueryFindsItPurchased() throws Exception {
        // The store is scripted before startedService, so under lazy start the app's first contact
        // with billing already sees the product.
        storeSellsMonth(Purchase.PurchaseState.PENDING);
        IapService iapService = startedService();
        Activity activity = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        iapService.buy(activity, MONTH, MONTH, "test");
        SharedPreferences pending = activity.getSharedPreferences("drarania_purchase", Context.MODE_PRIVATE);
        // The pending purchase is recorded in the drarania_purchase preferences under its token.
        waitFor(() -> pending.contains("t1"));
        assertTrue(pending.contains("t1"));

        // The flow's purchase is expected at index 0 of the store's purchases, and it is swapped
        // for a purchased copy with the same token.
        BillingClient.purchases.set(0, purchase(Purchase.PurchaseState.PURCHASED));
        List<Boolean> result = new ArrayList<>();
        iapService.syncPurchasesWithCallback(result::add);
        waitFor(result);
        assertEquals("[true]", result.toString());
        assertFalse(pending.contains("t1"));
        // Idling lets main-thread work queued by the sync run before VIP is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(iapService.isVip());
    }

    /** A paid subscription shows the success dialog; closing it closes the screen it was bought on. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void aPaidSubscriptionShowsTheSuccessDialogWhichClosesItsScreen() throws Exception {
        storeSellsMonth(Purchase.PurchaseState.PURCHASED);
        IapService iapService = startedService();
        Activity activity = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        iapService.buy(activity, MONTH, MONTH, "test");
        // The success dialog is expected to be the latest dialog shown once the paid flow
        // completes.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SubscribeSuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // VIP may be set after the dialog appears, so it is waited for separately.
        waitFor(iapService::isVip);
        assertTrue(iapService.isVip());
        // Clicking the dialog's right button must both close it and finish the screen the purchase
        // began on.
        dialog.findViewById(R.id.rightBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownProductStartsNoPurchase() {
        IapService iapService = startedService();
        List<String> failed = new ArrayList<>();
        // The id is not in the store and no activity is given. The failure callback must stay
        // uncalled, because no purchase starts at all.
        iapService.buyProduct(null, "classic_sudoku_remove_ads", "classic_sudoku_remove_ads", false, null, () -> failed.add("failed"), "test");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", failed.toString());
    }

    /**
     * RightsManager (an anchor task) fetches the rights from the server the setting names, and
     * grants one only once the server confirms it. NetworkModule sends every POST over https, so a
     * plain local server never confirms and nothing is granted. App starts only when the test
     * first asks for it, after the setting points at the local server.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void serverRightsAreFetchedButGrantedOnlyOnceConfirmed() throws Exception {
        // Synchronized, because the HttpServer handler adds to it on a server thread while the
        // test thread reads it.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port, which is read back when the property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sudoku/v1/user/awards", exchange -> {
            requests.add(exchange.getRequestMethod());
            // One right with 2 hints, which would raise the hint count by 2 if it were granted.
            byte[] body = "{\"status\":{\"code\":200},\"data\":[{\"id\":\"r1\",\"awards\":[{\"type\":\"Hint\",\"count\":2}]}]}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Saved so the finally block can restore it.
        String setting = System.getProperty("sudoku.server");
        System.setProperty("sudoku.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            RuntimeEnvironment.getApplication();
            // Read as soon as the app has started, before the fetch could grant anything.
            int hints = ServiceLocator.get(PropsManager.class).getCount(PropsType.HINT);
            waitFor(requests);
            // About half a second more, 50 rounds of 10 ms, for any grant to land before the count
            // is compared.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Exactly one GET reached the server, and no POST arrived to confirm the right.
            assertEquals("[GET]", requests.toString());
            assertEquals(hints, ServiceLocator.get(PropsManager.class).getCount(PropsType.HINT));
        } finally {
            System.setProperty("sudoku.server", setting);
            server.stop(0);
        }
    }
}
