/*
 * Exercises the app's ad flow through ActivityUtils under Robolectric. startAds opens a screen,
 * polls until ActivityUtils.adsEnabled is true and then preloads ads. The banner and interstitial
 * tests also store a won game with winOneGame first. The tests cover a rewarded second chance from
 * the result dialog, the interstitial interval, banner placement, the remove-ads flag, and a
 * config fetch from an in-process HTTP server reached through a system property. ActivityUtils
 * keeps static state such as lastInterstitialTime, which lives for the whole process, so the
 * interval test resets it by reflection before relying on it.
 */
package com.minovex.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.remoteconfig.AbsRemoteConfig;
import com.minovex.adsdk.util.ConfigIdStore;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.PrefsManager;
import com.minovex.data.bean.GameData;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.di.module.DatabaseModule;
import com.minovex.dialogs.DialogFactory;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.push.network.HttpClientFactory;
import com.minovex.sudoku.GameType;
import com.minovex.ui.dialog.ResultDialog;
import com.sun.net.httpserver.HttpServer;
import com.vitastudio.sudoku.R;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads as the app runs them on the AppLovin MAX stand-in: the first screen starts SdkInitializer,
 * which initializes AdManager from the bundled adConfig/ad_config_global.json, and the game's
 * helper ActivityUtils preloads, shows and rewards through MaxAdapter, the strategies and AdManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** Opens one of the app's screens and waits until the app's ad start is done and ads are loaded. */
    private static Activity startAds() throws InterruptedException {
        // a returning player, as the splash screen finds from the stored first-launch flag
        AppConfig.INSTANCE.setNewUser(false);
        // Opening any app screen starts the ad setup. The loop idles the main looper and sleeps 10
        // ms up to 500 times, about five seconds, because setup needs both posted work and
        // wall-clock time.
        Activity activity = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        for (int i = 0; i < 500 && !ActivityUtils.adsEnabled; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // as the game screen does when it opens
        ActivityUtils.preloadAds(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** One won game, as the game screen stores it: banners and interstitials start after the first win. */
    private static void winOneGame(Activity activity) {
        SudokuGame game = new SudokuGame();
        game.setState(15);
        game.setLastOperationTime(System.currentTimeMillis());
        // The game is written through the DAO from the app's database module, where the ad rules
        // look for wins.
        new DatabaseModule().provideDatabase(activity).sudokuGameDao().insertGame(game);
    }

    @Test
    public void rewardedAdGivesTheSecondChanceAfterTheMistakeLimit() throws Exception {
        Activity activity = startAds();
        GameData gameData = new GameData();
        gameData.setGameType(GameType.NORMAL);
        ResultDialog dialog = DialogFactory.createDialog(activity, gameData, "test");
        List<String> results = new ArrayList<>();
        dialog.setCallback(new ResultDialog.ResultListener() {
            @Override
            public void onSecondChance() {
                results.add("second chance");
            }

            @Override
            public void onRestart() {
                results.add("restart");
            }

            @Override
            public void onNewGame() {
                results.add("new game");
            }
        });
        dialog.show();
        // Clicking the button layout asks for the rewarded ad. Idling the looper lets the ad show
        // and reward, which calls onSecondChance and closes the dialog.
        dialog.findViewById(R.id.buttonLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback fired, so restart and new game were not chosen.
        assertEquals("[second chance]", results.toString());
        assertFalse(dialog.isShowing());
        // the shown ad is loaded again for the next time
        assertTrue(AdManager.isAdReady(ActivityUtils.rewardAdType, "hint"));
    }

    @Test
    public void interstitialAfterAGameShowsOnceWithinTheInterval() throws Exception {
        Activity activity = startAds();
        winOneGame(activity);
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        // Clearing the stored open time lets the check below show that the shown ad wrote a new
        // one.
        prefs.putLong("ad_open_event_time", 0L);
        // no interstitial yet in this process, whatever test ran before
        Field last = ActivityUtils.class.getDeclaredField("lastInterstitialTime");
        last.setAccessible(true);
        // The field is static, so setLong is given null as the instance.
        last.setLong(null, 0L);
        // as the result dialog's restart does
        assertTrue(ActivityUtils.showInterstitial(activity, ActivityUtils.interstitialAdType, "classic_restart", null));
        // the pre-ad dialog shows first, the ad half a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(prefs.getLong("ad_open_event_time", 0L) > 0);
        // loaded again, but the A/B interval has not passed
        assertTrue(AdManager.isAdReady(ActivityUtils.interstitialAdType, "classic_restart"));
        // The ad is ready, so this refusal can come only from the interval.
        assertFalse(ActivityUtils.showInterstitial(activity, ActivityUtils.interstitialAdType, "classic_restart", null));
    }

    @Test
    public void bannerSitsInItsContainer() throws Exception {
        Activity activity = startAds();
        winOneGame(activity);
        FrameLayout container = new FrameLayout(activity);
        ActivityUtils.showBanner(ActivityUtils.bannerAdType, container);
        shadowOf(Looper.getMainLooper()).idle();
        // One child means the banner view was added to the container that was passed in.
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aNoAdsBuyerSeesNoAds() throws Exception {
        Activity activity = startAds();
        // A value of 1 marks the purchase. The finally block sets it back to 0 so the flag doesn't
        // stay set.
        PreferenceUtils.putInt(activity, "iap-remove-ads", 1);
        try {
            assertFalse(ActivityUtils.isRewardAdAvailable(ActivityUtils.rewardAdType, "hint"));
            // The listener has no overrides, because only the false return is checked.
            assertFalse(ActivityUtils.showRewardAd(activity, ActivityUtils.rewardAdType, "hint", new AdLoadListener() {
            }));
            assertFalse(ActivityUtils.showInterstitial(activity, ActivityUtils.interstitialAdType, "classic_restart", null));
        } finally {
            PreferenceUtils.putInt(activity, "iap-remove-ads", 0);
        }
    }

    @Test
    public void adConfigIsFetchedFromTheServerAndKeptForTheNextStart() throws Exception {
        Activity activity = startAds();
        String config;
        try (InputStream in = activity.getAssets().open("adConfig/ad_config_global.json")) {
            // The bundled config with its id changed from sudoku_global_1 to sudoku_global_2, so
            // the stored id afterwards shows whether the fetched config was kept.
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("sudoku_global_1", "sudoku_global_2");
        }
        // The config is wrapped in a data field.
        byte[] body = ("{\"data\":" + config + "}").getBytes(StandardCharsets.UTF_8);
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, and the recorded paths are checked afterwards.
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // The earlier value is kept and put back in finally, along with stopping the server.
        String setting = System.getProperty(HttpClientFactory.SERVER_PROPERTY);
        server.start();
        System.setProperty(HttpClientFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        List<String> result = Collections.synchronizedList(new ArrayList<>());
        try {
            // the task AdManager runs once the app is in front
            AdConfigManager.getInstance().updateConfigIfNeeded(new AbsRemoteConfig.Callback() {
                @Override
                public void onSuccess(AbsRemoteConfig.ConfigResult response) {
                    result.add("saved");
                }

                @Override
                public void onError(AbsRemoteConfig.ErrorInfo errorInfo) {
                    result.add("error " + errorInfo.getMessage());
                }
            });
            // Polls up to 300 times at 10 ms, about three seconds, for either callback.
            for (int i = 0; i < 300 && result.isEmpty(); i++) {
                Thread.sleep(10);
            }
        } finally {
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, setting);
            server.stop(0);
        }
        assertEquals("[saved]", result.toString());
        // Exactly one request was made.
        assertEquals("[/adconfig/v5/adconfig/production/" + BuildConfigValues.getAppId() + "]", requests.toString());
        assertEquals("sudoku_global_2", ConfigIdStore.getConfigId(AdConfigManager.getInstance().getApplication()));
    }
}
