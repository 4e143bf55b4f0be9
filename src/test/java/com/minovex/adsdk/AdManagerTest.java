package com.minovex.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.minovex.adsdk.common.AdCallback;
import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.common.log.AdError2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad layer as SdkInitializer and ActivityUtils drive it, on the AppLovin MAX stand-in: init
 * reads the bundled adConfig/ad_config_global.json, and the "reward" placement loads, shows and
 * rewards once through MaxAdapter, the strategies and AdManager's placement listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void rewardedPlacementRewardsOnceAndLoadsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> initResult = new ArrayList<>();
        AdManager.init(new AdContext.Builder(app).setAppId("test").setConfigPath("adConfig/").build(), new AdCallback() {
            @Override
            public void onSuccess() {
                initResult.add("success");
            }

            @Override
            public void onError(AdError2 error) {
                initResult.add(error.getErrorMessage());
            }
        });
        for (int i = 0; i < 500 && initResult.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[success]", initResult.toString());

        // Ads load on the app's top activity, as in the game screen.
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(AdManager.isAdReady("reward", "hint"));
        AdManager.loadAd("reward");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.isAdAvailable("reward", "hint", AdManager.generateAdId()));

        List<String> events = new ArrayList<>();
        AdManager.setListener("reward", new AdLoadListener() {
            @Override
            public void onAdShown(String source) {
                events.add("shown");
            }

            @Override
            public void onAdRewarded(String source) {
                events.add("rewarded");
            }

            @Override
            public void onAdClosed(String source) {
                events.add("closed");
            }
        });
        AdManager.showAd("reward", "hint", AdManager.generateAdId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[shown, rewarded, closed]", events.toString());
        // the shown ad was loaded again after it closed
        assertTrue(AdManager.isAdReady("reward", "hint"));
    }
}
