package com.drarania.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.iap.hepler.IapService;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * In-app purchase as App's start joins it: IapService (started by the anchors) runs the purchase
 * library against the unpaid billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    private static IapService startedService() {

        IapService iapService = ServiceLocator.get(IapService.class);
        shadowOf(Looper.getMainLooper()).idle();
        return iapService;
    }

    private static void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 300 && list.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void buyingTheSubscriptionFailsAndTheUserStaysFree() throws Exception {
        IapService iapService = startedService();
        assertTrue(PurchaseManager.isConnectionSuccess());
        assertFalse(iapService.isVip());
        assertEquals("", PurchaseManager.getPriceByProductId("sudoku_sub_1_month"));

        // buying starts on one of the app's screens
        Activity activity = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        iapService.buyProduct(activity, "sudoku_sub_1_month", "sudoku_sub_1_month", false, null, () -> failed.add("failed"), "test");
        waitFor(failed);
        assertEquals("[failed]", failed.toString());
        Toast toast = ShadowToast.getLatestToast();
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
        assertEquals(0, PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "subscribe_success", 0));
        assertFalse(iapService.isVip());
    }

    @Test
    public void anUnknownProductStartsNoPurchase() {
        IapService iapService = startedService();
        List<String> failed = new ArrayList<>();
        iapService.buyProduct(null, "classic_sudoku_remove_ads", "classic_sudoku_remove_ads", false, null, () -> failed.add("failed"), "test");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", failed.toString());
    }
}
