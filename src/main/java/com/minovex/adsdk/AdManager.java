package com.minovex.adsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdCallback;
import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.common.AdTaskManager;
import com.minovex.adsdk.common.AdTestMode;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.AppLifecycleManager;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.core.AdDataRepository;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.AdSessionTracker;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.AdUnitGroup;
import com.minovex.adsdk.core.BannerAd;
import com.minovex.adsdk.core.InterstitialAd;
import com.minovex.adsdk.core.RewardedAd;
import com.minovex.adsdk.core.config.AdConfigManager;
import com.minovex.adsdk.core.config.model.ConfigContent;
import com.minovex.adsdk.core.remoteconfig.AbsRemoteConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The ad SDK's entry point for the app. init reads the ad config (the cached download, else the
 * bundled asset) and starts the ad networks; then each placement of the config ("reward",
 * "interstitial", "banner") is loaded, checked and shown by its name. Each placement has one
 * listener, set by the app, that hears its loads, shows, clicks, rewards and closes. A shown or
 * failed full-screen ad is loaded again. Call it on the main thread.
 */
public class AdManager {

    /**
     * Main-looper handler. Config results are posted here so that parsing, the maps below and the
     * app's callbacks all run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Placement name to its InterstitialAd, RewardedAd or BannerAd, created on first use.
     */
    private static final Map<String, Object> placementAds = new HashMap<>();
    /**
     * Placement name to the app's listener. PlacementListener reads this map at each event, so
     * setListener works before or after the ad exists.
     */
    private static final Map<String, AdLoadListener> listeners = new HashMap<>();
    /**
     * Native ad layouts by ad unit id and network; the app has no native ad view, so they are only
     * kept.
     */
    private static final Map<String, Integer> nativeLayouts = new HashMap<>();

    public static void init(AdContext context, AdCallback callback) {
        // attach registers lifecycle callbacks only on the first init, but a second init still
        // requests the config again.
        AdConfigManager configManager = AdConfigManager.getInstance();
        configManager.setConfig(context);
        AdEventReporter.setEventSender(context.getEventSender());
        // Test mode drives both the testMode and the enabled switches.
        AdTestMode.setTestMode(context.isTestMode());
        AdTestMode.setEnabled(context.isTestMode());
        AdTestMode.setLogEnabled(context.isLogEnabled());
        AppLifecycleManager.getInstance().attach(context.getApplication());
        configManager.watchFirstFrontActivity();
        configManager.requestAdConfig(new AdConfigManager.ConfigCallback() {
            @Override
            public void onSuccess(ConfigContent configContent) {
                // Posted so that parsing and the app's callback run on the main thread, whichever
                // thread reports the config.
                mainHandler.post(() -> onConfigLoaded(configContent, callback));
            }

            @Override
            public void onFailure(String message) {
                mainHandler.post(() -> onInitFailed(message, callback));
            }
        });
    }

    private static void onConfigLoaded(ConfigContent configContent, AdCallback callback) {
        try {
            // Any Throwable from parsing, errors included, becomes an init failure. The config
            // then stays not ready and no placement gets an ad.
            AdDataRepository.getInstance().parse(configContent);
        } catch (Throwable e) {
            onInitFailed(e.getMessage(), callback);
            return;
        }
        // Marked ready only after a full parse; getPlacementAd builds no ad before this.
        AdConfigManager.getInstance().setConfigReady(true);
        AdEventReporter.reportCoreInit();
        // The downloaded config is fetched once the app is in front, and used from the next start.
        AdTaskManager.getInstance().addTask("task_key_app_enter_front",
                () -> AdConfigManager.getInstance().updateConfigIfNeeded(new RemoteConfigCallback()));
        AdTaskManager.getInstance().triggerTask("task_key_get_remote_config");
        // callback may be null; init then runs without reporting back.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private static void onInitFailed(String message, AdCallback callback) {
        // This also handles parse failures, where message is the Throwable's message and may be
        // null.
        AdError error = AdError.INIT_FAILED.withMessage(message);
        AdEventReporter.reportCoreInitError(error.getErrorCode(), message);
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * The ad of a placement of the loaded config, or null before init succeeded or for a name the
     * config lacks.
     */
    private static Object getPlacementAd(String placement) {
        Object ad = placementAds.get(placement);
        // A cached ad is returned as is. Before the config is ready nothing is cached yet, so this
        // gives null.
        if (ad != null || !AdConfigManager.getInstance().isConfigReady()) {
            return ad;
        }
        AdUnitGroup group = AdDataRepository.getInstance().getPlacement(placement);
        if (group == null) {
            return null;
        }
        // The first ad unit's format decides the whole placement's format, so the group needs at
        // least one unit.
        AdType type = group.getAdUnits().get(0).getAdType();
        // One PlacementListener per placement, created together with its ad.
        PlacementListener listener = new PlacementListener(placement);
        if (type == AdType.REWARDED) {
            RewardedAd rewardedAd = new RewardedAd(placement);
            rewardedAd.setAdListener(listener);
            ad = rewardedAd;
        } else if (type == AdType.INTERSTITIAL) {
            InterstitialAd interstitialAd = new InterstitialAd(placement);
            interstitialAd.setAdListener(listener);
            ad = interstitialAd;
        } else if (type == AdType.BANNER) {
            BannerAd bannerAd = new BannerAd(placement);
            bannerAd.setAdListener(listener);
            ad = bannerAd;
        } else {
            // NATIVE, SPLASH and UNKNOWN give no ad and are not cached, so every call looks the
            // placement up again.
            return null;
        }
        // Nothing here removes an entry, so the ad built first stays for the placement.
        placementAds.put(placement, ad);
        return ad;
    }

    public static void loadAd(String placement) {
        Object ad = getPlacementAd(placement);
        // A name the config lacks, or a call before init succeeded, does nothing.
        if (ad instanceof RewardedAd) {
            ((RewardedAd) ad).load();
        } else if (ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).load();
        } else if (ad instanceof BannerAd) {
            ((BannerAd) ad).load();
        }
    }

    public static void requestAd(String placement) {
        loadAd(placement);
    }

    /**
     * listener null removes it.
     */
    public static void setListener(String placement, AdLoadListener listener) {
        if (listener == null) {
            listeners.remove(placement);
        } else {
            listeners.put(placement, listener);
        }
    }

    public static boolean isAdReady(String placement, String position) {
        // A banner placement always gives false, since getReadyUnit covers only full-screen ads.
        return getReadyUnit(placement) != null;
    }

    /**
     * Records where and under which show id the ad is about to be offered, then tells whether it
     * is ready.
     */
    public static boolean isAdAvailable(String placement, String position, String adId) {
        // Recorded even when the answer is false.
        AdSessionTracker.getInstance().setPositionAndShowId(placement, position, adId);
        return isAdReady(placement, position);
    }

    private static AdUnit getReadyUnit(String placement) {
        Object ad = getPlacementAd(placement);
        if (ad instanceof RewardedAd) {
            return ((RewardedAd) ad).getPrimaryAd();
        } else if (ad instanceof InterstitialAd) {
            return ((InterstitialAd) ad).getPrimaryAd();
        }
        return null;
    }

    /**
     * Shows the placement's full-screen ad. When none can be shown the listener gets onAdFailed
     * and a new load starts.
     */
    public static void showAd(String placement, String position, String adId) {
        // Recorded first, even when nothing is shown.
        AdSessionTracker.getInstance().setPositionAndShowId(placement, position, adId);
        Object ad = getPlacementAd(placement);
        AdUnit shown = null;
        if (ad instanceof RewardedAd) {
            shown = ((RewardedAd) ad).show();
        } else if (ad instanceof InterstitialAd) {
            shown = ((InterstitialAd) ad).show();
        }
        // A banner placement also lands here: it reports a show failure and then loads the banner.
        if (shown == null) {
            AdLoadListener listener = listeners.get(placement);
            if (listener != null) {
                // E.g. placement "reward" gives the message "no ad ready for reward".
                listener.onAdFailed(placement, AdError.SHOW_FAILED.withMessage("no ad ready for " + placement));
            }
            loadAd(placement);
        }
    }

    /**
     * Puts the placement's banner into the container; a banner that is not loaded yet shows when
     * its load ends.
     */
    public static void showBanner(String placement, ViewGroup container, String page) {
        Object ad = getPlacementAd(placement);
        // Any other placement is ignored.
        if (ad instanceof BannerAd) {
            ((BannerAd) ad).showIn(container);
            ((BannerAd) ad).load();
        }
    }

    /**
     * A new random UUID per call, to pass as adId to isAdAvailable and showAd.
     */
    public static String generateAdId() {
        return UUID.randomUUID().toString();
    }

    public static void registerNativeAd(String adUnitId, String platformName, int layoutRes) {
        // E.g. unit "abc" on "admob" is keyed "abc/admob"; a later call for the same pair replaces
        // the layout.
        nativeLayouts.put(adUnitId + "/" + platformName, layoutRes);
    }

    /**
     * New attribution values fetch the ad config for them (after init).
     */
    public static void updateCampaign(String mediaSource, String campaignId, String afStatus) {
        // The callback only logs success or reports the error; nothing here reloads ads.
        AdConfigManager.getInstance().updateCampaign(mediaSource, campaignId, afStatus, new RemoteConfigCallback());
    }

    private static class RemoteConfigCallback implements AbsRemoteConfig.Callback {
        @Override
        public void onSuccess(AbsRemoteConfig.ConfigResult response) {
            // The new config is not applied now; the next start reads it from the cache file.
            Logger2.logDebug("ADSDK.AdManager", "remote ad config saved for the next start");
        }

        @Override
        public void onError(AbsRemoteConfig.ErrorInfo errorInfo) {
            AdEventReporter.reportConfigUpdateError(errorInfo.getCode(), errorInfo.getMessage());
        }
    }

    /**
     * Hands a placement's events to the listener the app set for it at that moment, and loads a
     * full-screen ad again once it has closed.
     */
    private static class PlacementListener extends AdLoadListener {
        private final String placement;

        PlacementListener(String placement) {
            this.placement = placement;
        }

        private AdLoadListener target() {
            // Looked up at every event, so whichever listener is set at that moment receives it.
            return listeners.get(placement);
        }

        @Override
        public void onAdLoaded(String source) {
            AdLoadListener target = target();
            if (target != null) {
                target.onAdLoaded(source);
            }
        }

        @Override
        public void onAdShown(String source) {
            AdLoadListener target = target();
            if (target != null) {
                target.onAdShown(source);
            }
        }

        @Override
        public void onAdClicked(String source) {
            AdLoadListener target = target();
            if (target != null) {
                target.onAdClicked(source);
            }
        }

        @Override
        public void onAdClosed(String source) {
            AdLoadListener target = target();
            if (target != null) {
                target.onAdClosed(source);
            }
            // Checked at close time. Full-screen ads load again at once; banners are not reloaded
            // here.
            if (!(placementAds.get(placement) instanceof BannerAd)) {
                loadAd(placement);
            }
        }

        @Override
        public void onAdFailed(String source, AdError error) {
            AdLoadListener target = target();
            if (target != null) {
                target.onAdFailed(source, error);
            }
        }

        @Override
        public void onAdRewarded(String source) {
            AdLoadListener target = target();
            if (target != null) {
                target.onAdRewarded(source);
            }
        }
    }
}
