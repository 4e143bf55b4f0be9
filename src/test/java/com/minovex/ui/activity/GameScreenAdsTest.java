/*
 * Drives the game screen's rewarded ads, ad-ready badges, start interstitial and banner under
 * Robolectric, opening MainActivity for a returning player through GameScreen. Most tests first
 * build HowToPlayActivity and wait for ActivityUtils.adsEnabled, because that earlier screen is
 * what starts the ad SDK; the badge test skips this and only reads the function menu after the
 * prop counts drop to zero. openAfterStartInterstitial prepares what both interstitial tests need:
 * a preloaded interstitial, a saved game record, a zeroed static last-interstitial time and a
 * zeroed open-event time. It then starts MainActivity from that home activity. The billing product
 * and purchase lists are static, so the VIP test empties them in a finally block.
 */
package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.minovex.adsdk.AdManager;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.di.module.DatabaseModule;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.iap.hepler.IapService;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.ui.dialog.PreAdDialog;
import com.minovex.ui.view.FastPencilView;
import com.minovex.ui.view.SudokuFunctionView;
import com.vitastudio.sudoku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The game screen's rewarded ad, on the AppLovin MAX stand-in, as a returning player meets it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenAdsTest {

    @Test
    public void rewardedAdGrantsOneHintWhenNoneAreLeft() throws Exception {
        GameScreen.returningUser();
        // an earlier screen has started the ad SDK
        Robolectric.buildActivity(HowToPlayActivity.class).setup();
        GameScreen.waitFor(() -> ActivityUtils.adsEnabled);
        MainActivity activity = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        // With no hint left, the click goes to the rewarded ad instead of spending a hint, so the
        // later count of exactly 1 can only come from the reward.
        props.setCount(PropsType.HINT, 0);

        ((SudokuFunctionView) activity.findViewById(R.id.sudokuFunctionMenu)).getHintView().performClick();
        // Runs whatever the click posted to the main looper before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, props.getCount(PropsType.HINT));
    }

    @Test
    public void adReadyBadgesShowOnHintAndFastPencilWhenNoneAreLeft() {
        GameScreen.returningUser();
        MainActivity activity = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.HARD, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        props.setCount(PropsType.HINT, 0);
        props.setCount(PropsType.FAST_PENCIL, 0);
        // Lets the menu redraw from the new zero counts before its labels and icons are read.
        shadowOf(Looper.getMainLooper()).idle();

        SudokuFunctionView menu = activity.findViewById(R.id.sudokuFunctionMenu);
        // At zero, each count label reads "+1" and its ad icon is shown, for hint and fast pencil
        // alike.
        assertEquals("+1", ((TextView) menu.findViewById(R.id.hintCountTv)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.hintAdIcon).getVisibility());
        assertEquals("+1", ((TextView) menu.findViewById(R.id.pencilCountTv)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pencilAdIcon).getVisibility());
    }

    @Test
    public void rewardedAdGrantsOneFastPencilThatTheNextClickUses() throws Exception {
        GameScreen.returningUser();
        Robolectric.buildActivity(HowToPlayActivity.class).setup();
        GameScreen.waitFor(() -> ActivityUtils.adsEnabled);
        MainActivity activity = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.HARD, false, "home"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        props.setCount(PropsType.FAST_PENCIL, 0);
        FastPencilView pencil = ((SudokuFunctionView) activity.findViewById(R.id.sudokuFunctionMenu)).getFastPencilView();

        // The first click, with zero fast pencils, earns one from the ad; the second spends it, so
        // the count goes 0, 1, 0 and fast pencil ends up open.
        pencil.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, props.getCount(PropsType.FAST_PENCIL));
        pencil.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, props.getCount(PropsType.FAST_PENCIL));
        assertTrue(activity.sudokuControl.getGameData().isOpenFastPencil());
    }

    /**
     * A player with a won game opens a new game from home: the interstitial shows first, the game
     * starts after it, and the banner sits under the board.
     */
    @Test
    public void startInterstitialAndBannerShowOnTheGameScreen() throws Exception {
        MainActivity activity = openAfterStartInterstitial();
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // One second of looper time lets the interstitial open: the open-event time is set while
        // the game data is still null, so the game has not started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getLong("ad_open_event_time", 0L) > 0);
        assertEquals(null, activity.sudokuControl.getGameData());
        GameScreen.waitFor(() -> activity.sudokuControl.getGameData() != null);
        // The banner container holds exactly one child view once the game is running.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.adBanner)).getChildCount());
    }

    /** A player who turns VIP while the notice before that interstitial shows (a restore finds the remove-ads purchase) sees it go. */
    @Test
    public void turningVipTakesThePreAdNoticeOff() throws Exception {
        openAfterStartInterstitial();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof PreAdDialog && notice.isShowing());
        // Registers the remove-ads product and a purchase of it with state 1 (purchased in the
        // Play Billing library), so syncPurchases finds the player entitled.
        BillingClient.products.add(new ProductDetails("{\"productId\":\"classic_sudoku_remove_ads\",\"type\":\"inapp\"}"));
        BillingClient.purchases.add(new Purchase("{\"productIds\":[\"classic_sudoku_remove_ads\"],\"purchaseToken\":\"t1\",\"purchaseState\":1}", ""));
        try {
            ServiceLocator.get(IapService.class).syncPurchases();
            // the notice's own 1 s does not pass here
            for (int i = 0; i < 500 && notice.isShowing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertFalse(notice.isShowing());
        } finally {
            // Emptied even on failure, so later tests in the process do not see a VIP purchase.
            BillingClient.products.clear();
            BillingClient.purchases.clear();
        }
    }

    /** The game screen opened from home with the start interstitial, before its notice's second is up. */
    private static MainActivity openAfterStartInterstitial() throws Exception {
        GameScreen.returningUser();
        Activity home = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        GameScreen.waitFor(() -> ActivityUtils.adsEnabled);
        // loaded as an earlier game screen would have
        ActivityUtils.preloadAds(home);
        // Waits until the interstitial is loaded, so the start has one to show.
        GameScreen.waitFor(() -> AdManager.isAdReady(ActivityUtils.interstitialAdType, null));
        SudokuGame won = new SudokuGame();
        won.setState(15);
        won.setLastOperationTime(System.currentTimeMillis());
        // Saves the record through the app's own database module, so the start path reads it as an
        // earlier game.
        new DatabaseModule().provideDatabase(home).sudokuGameDao().insertGame(won);
        // no interstitial yet in this process (earlier tests' ones would fall within the interval)
        Field last = ActivityUtils.class.getDeclaredField("lastInterstitialTime");
        last.setAccessible(true);
        // The field is static, so it is set through reflection with a null receiver.
        last.setLong(null, 0L);
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // Zeroed so that a positive value afterwards can only come from this start.
        prefs.putLong("ad_open_event_time", 0L);

        MainRoute.startMainActivity(home, new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"), true);
        // Builds MainActivity from the intent that home started, as the system would.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }
}
