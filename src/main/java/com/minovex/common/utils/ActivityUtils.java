/*
 * Decides whether and how to show banner, interstitial and reward ads through AdManager, using VIP
 * status, whether a returning user has any question bank, and an interstitial interval read from
 * the A/B service. showInterstitial and showRewardAdWithPlacement both record analytics, wrap the
 * caller's listener in a ForwardingLogger that also records the showing platform, and run the
 * actual show step through showPreAdDialog, which can put a PreAdDialog on screen for half a
 * second first. All callers share static state: the last interstitial time, cached ad ids per
 * placement, a one-way unlock flag and the dialog on screen. Reward callbacks reach their
 * listeners through the single AdCallbackDispatcher, which also publishes a ready flag as
 * LiveData.
 */
package com.minovex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.minovex.ActivityTracker;
import com.minovex.App;
import com.minovex.AppConfig;
import com.minovex.BuildConfigValues;
import com.minovex.abtest.AbTestService;
import com.minovex.adsdk.AdManager;
import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.data.PrefsManager;
import com.minovex.iap.hepler.IapService;
import com.minovex.sudoku.questionbank.QuestionBank;
import com.minovex.ui.activity.FakeAdActivity;
import com.minovex.ui.dialog.PreAdDialog;
import com.minovex.ui.view.ToastHelper;

import com.minovex.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityUtils {

    public static String rewardAdType = "reward";
    public static String bannerAdType = "banner";
    public static String interstitialAdType = "interstitial";
    public static String nativeAdType = "native";
    /**
     * Checked only by preloadAds; while false, preloadAds loads nothing.
     */
    public static boolean adsEnabled;

    /**
     * Milliseconds of the last interstitial show step; it starts at 0, so the first interval check
     * passes.
     */
    private static long lastInterstitialTime;
    private static AdCallbackDispatcher instance;

    /**
     * Maps a placement or action name to an id from AdManager.generateAdId, filled lazily by
     * getPlacementId.
     */
    private final static HashMap<String, String> placementIds = new HashMap<>();
    /**
     * Runs the pre-ad dialog timers on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Once set it stays true for the process, so canShowAds stops consulting the user state and
     * question bank.
     */
    private static boolean adsUnlocked = false;
    /**
     * The pre-ad notice while it is on screen.
     */
    private static PreAdDialog preAdDialog;

    /**
     * The A/B value is in seconds. With an interval of 30 and a last show 31000 ms ago, 31000 >
     * 30000 gives true; exactly 30000 ms gives false.
     */
    private static boolean isInterstitialIntervalPassed() {
        int intervalTime = ServiceLocator.get(AbTestService.class).getInterstitialIntervalTime();
        Logger2.debug("AdUtil", "IntervalTime : " + intervalTime);
        return System.currentTimeMillis() - lastInterstitialTime > intervalTime * 1000L;
    }

    /**
     * Creates the shared dispatcher on first use, under the class lock.
     */
    public static AdCallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (ActivityUtils.class) {
                if (instance == null) {
                    instance = new AdCallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached id for the name, generating and storing a new one when refresh is true or
     * the entry is missing or empty. Example: the first call for "hint" creates an id, later calls
     * with false return that same id, and a call with true replaces it.
     */
    public static String getPlacementId(String actionName, boolean refresh) {
        if (refresh || TextUtils.isEmpty(placementIds.get(actionName))) {
            placementIds.put(actionName, AdManager.generateAdId());
        }
        return placementIds.get(actionName);
    }

    /**
     * New users never pass. A returning user is unlocked for good once the question bank exists
     * and holds at least one entry; a null or empty bank returns false and is checked again on the
     * next call.
     */
    private static boolean canShowAds() {
        if (adsUnlocked) return true;
        if (AppConfig.INSTANCE.isNewUser()) {
            return false;
        }
        QuestionBank questionBank = ServiceLocator.get(QuestionBank.class);
        if (questionBank != null && questionBank.getBankSize() >= 1) {
            adsUnlocked = true;
        }
        return adsUnlocked;
    }

    /**
     * VIP users get false even when the build flag is set; with the flag set, everyone else gets
     * true without asking AdManager.
     */
    public static boolean isRewardAdAvailable(String type, String action) {
        if (isAdFree()) {
            return false;
        }
        if (BuildConfigValues.isFlagSet()) {
            return true;
        }
        return AdManager.isAdReady(type, action);
    }

    public static boolean isAdFree() {
        IapService iapService = ServiceLocator.get(IapService.class);
        return iapService != null && iapService.isVip();
    }

    /**
     * Asks AdManager to load an ad of the given type unless the user is VIP.
     */
    public static void disableAd(String type) {
        if (isAdFree()) {
            return;
        }
        AdManager.loadAd(type);
    }

    /**
     * Only returning users preload banner and interstitial ads; the reward ad is loaded for new
     * users too.
     */
    public static void preloadAds(Activity activity) {
        if (activity == null) return;
        if (!adsEnabled) {
            return;
        }
        if (!AppConfig.INSTANCE.isNewUser()) {
            disableAd(bannerAdType);
            disableAd(interstitialAdType);
        }
        disableAd(rewardAdType);
    }

    public static void loadBannerAd() {
        AdManager.requestAd(bannerAdType);
    }

    /**
     * Overwrites the platform and time of the last ad opening in preferences, so only the latest
     * one is kept.
     */
    public static void recordAdOpen(String platform) {
        PrefsManager instance = ServiceLocator.get(PrefsManager.class);
        instance.putString("ad_open_event_platform", platform);
        instance.putLong("ad_open_event_time", System.currentTimeMillis());
    }

    /**
     * For VIP users nothing is registered, so the listener is never attached.
     */
    public static void registerAdListener(String type, AdLoadListener listener) {
        if (isAdFree()) {
            return;
        }
        AdManager.setListener(type, listener);
    }

    /**
     * Shows nothing for VIP users or while ads are still locked; the placement name passed on is
     * always "mainPage".
     */
    public static void showBanner(String container, ViewGroup bannerContainer) {
        if (isAdFree()) {
            return;
        }
        if (!canShowAds()) {
            return;
        }
        if (BuildConfigValues.isBetaBuild()) {
            Logger2.debug("AdUtil", "tryShowBanner");
        }
        AdManager.showBanner(container, bannerContainer, "mainPage");
    }

    /**
     * Returns true only once the show step has been handed to showPreAdDialog; it returns false
     * when ads are locked, the user is VIP, the interval has not passed, or AdManager reports no
     * ad. The analytics events are sent before the availability check, so they are also sent when
     * the call returns false.
     */
    public static boolean showInterstitial(Context context, String actionName, String type, AdLoadListener listener) {
        if (!canShowAds()) {
            return false;
        }
        if (isAdFree()) {
            return false;
        }
        if (isInterstitialIntervalPassed()) {
            if (BuildConfigValues.isBetaBuild()) {
                ToastHelper.makeToast(App.getInstance(), "tryShowInterstitial", Toast.LENGTH_SHORT).show();
            }
            String adId = AdManager.generateAdId();
            SudokuAnalyze.getInstance().trackInterstitialAd(adId, actionName, type);
            SudokuAnalyze.getInstance().trackInterstitialAdReadyEvent(type);
            // the pre-ad dialog is shown only when the ad can be shown
            if (AdManager.isAdAvailable(actionName, type, adId)) {
                // Passing false skips the resumed-state check, so a live activity always gets the
                // notice; lastInterstitialTime is set inside this step, so the interval counts
                // from when the show step runs, about 500 ms after the call.
                showPreAdDialog(context, () -> {
                    SudokuAnalyze.getInstance().trackInterstitialAdShowEvent(type);
                    // On close the listener for actionName is cleared, so later events for that
                    // action do not reach this callback.
                    ForwardingLogger callback = new ForwardingLogger(listener) {
                        @Override
                        public void onAdClosed(String msg) {
                            super.onAdClosed(msg);
                            AdManager.setListener(actionName, null);
                        }

                        @Override
                        public void onAdShown(String source) {
                            super.onAdShown(source);
                            ActivityUtils.recordAdOpen(source);
                        }
                    };

                    AdManager.setListener(actionName, callback);
                    // With the build flag set, FakeAdActivity receives the callback in place of a
                    // call to AdManager.showAd.
                    if (BuildConfigValues.isFlagSet()) {
                        FakeAdActivity.startWithCallback(context, callback);
                    } else {
                        AdManager.showAd(actionName, type, adId);
                    }
                    lastInterstitialTime = System.currentTimeMillis();
                }, false);
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * True when context is no live activity (not an Activity, finishing or destroyed); with
     * requireResumed, also when an AppCompatActivity is not RESUMED.
     */
    public static boolean isInvalidContext(Context context, boolean requireResumed) {
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        // Activities that are not AppCompatActivity count as valid even when requireResumed is
        // true, because their lifecycle is not checked.
        return requireResumed && activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED;
    }

    /**
     * Runs the runnable at once when context is not a live activity, or when show is true and an
     * AppCompatActivity is not RESUMED. Otherwise it shows a PreAdDialog, runs the runnable after
     * 500 ms, and cancels the dialog 500 ms after that, so the notice stays on screen at about 0
     * to 1000 ms while the ad starts.
     */
    public static void showPreAdDialog(Context context, Runnable runnable, boolean show) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (activity instanceof AppCompatActivity && show) {
                Lifecycle.State cs = ((AppCompatActivity) activity).getLifecycle().getCurrentState();
                String tag = "showPreAdDialog:" + cs + " act:" + activity;
                if (cs != Lifecycle.State.RESUMED) {
                    runnable.run();
                    return;
                }
            }
            PreAdDialog dialog = new PreAdDialog(activity);
            dialog.show();
            // Kept in the static field so dismissAdHint can remove the notice before its timer
            // does.
            preAdDialog = dialog;
            mainHandler.postDelayed(() -> {
                mainHandler.postDelayed(() -> {
                    // An exception from cancel is printed rather than thrown, so it cannot escape
                    // the posted task on the main thread.
                    try {
                        preAdDialog = null;
                        dialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }, 500);
                runnable.run();
            }, 500);
        } else {
            runnable.run();
        }
    }

    /**
     * Takes the pre-ad notice off the screen, if one shows.
     */
    public static void dismissAdHint() {
        // Clearing the field here leaves the pending timer, which still cancels the same dialog
        // object later inside its try block.
        if (preAdDialog != null) {
            preAdDialog.cancel();
            preAdDialog = null;
        }
    }

    /**
     * A null placement makes showRewardAdWithPlacement use actionName as the cache key for the ad
     * id.
     */
    public static boolean showRewardAd(Context context, String type, String actionName, AdLoadListener listener) {
        return showRewardAdWithPlacement(context, type, null, actionName, listener);
    }

    /**
     * Returns false for VIP users, or when AdManager has no ad and the build flag is unset;
     * otherwise it hands off the show step and returns true. The ad id is taken from the cache
     * without refresh, so repeated calls for one placement reuse the same id.
     */
    public static boolean showRewardAdWithPlacement(Context context, String type, String placementId, String actionName, AdLoadListener listener) {
        // no ads for ad-free users
        if (isAdFree()) {
            return false;
        }
        if (placementId == null) {
            placementId = actionName;
        }
        SudokuAnalyze.getInstance().trackAdReadyEvent(actionName);
        String adId = getPlacementId(placementId, false);

        if (!AdManager.isAdAvailable(type, actionName, adId) && !BuildConfigValues.isFlagSet()) {
            return false;
        }

        // A null context sends showPreAdDialog straight to its else branch, so the show step runs
        // at once with no notice and the true argument has no effect.
        showPreAdDialog(null, () -> {
            SudokuAnalyze.getInstance().trackAdShowEvent(actionName);
            SudokuAnalyze.getInstance().trackRewardAdWatch(null);
            ForwardingLogger callback = new ForwardingLogger(listener) {

                @Override
                public void onAdClosed(String msg) {
                    super.onAdClosed(msg);
                    // Removing itself on close means each reward show adds one listener to the
                    // dispatcher and leaves none behind once closed.
                    ActivityUtils.getInstance().removeListener(this);
                }

                @Override
                public void onAdShown(String source) {
                    super.onAdShown(source);
                    ActivityUtils.recordAdOpen(source);
                }
            };


            getInstance().addListener(callback);

            if (BuildConfigValues.isFlagSet()) {
                // The fake ad is started on the top tracked activity, since no context is passed
                // to this step.
                FakeAdActivity.startRewarded(ActivityTracker.getInstance().getTopActivity());
            } else {
                AdManager.showAd(type, actionName, adId);
            }
        }, true);
        return true;
    }

    /**
     * Forwards each AdLoadListener callback to every registered listener. The list is null until
     * the first addListener call, so each callback checks for null first. Because it is a
     * CopyOnWriteArrayList, a listener can remove itself during a callback without breaking the
     * loop.
     */
    public static class AdCallbackDispatcher extends AdLoadListener {

        private CopyOnWriteArrayList<AdLoadListener> listeners;
        private final MutableLiveData<Boolean> readyState = new MutableLiveData<>();

        @Override
        public void onAdLoaded(String type) {
            if (listeners != null && listeners.size() > 0) {
                for (AdLoadListener listener : listeners) {
                    listener.onAdLoaded(type);
                }

            }
        }

        @Override
        public void onAdClosed(String type) {
            if (listeners != null && listeners.size() > 0) {
                // Iterates a copy taken before any calls, so listeners that remove themselves on
                // close, as the reward callback does, do not change this pass.
                ArrayList<AdLoadListener> listenerList = new ArrayList<>(listeners);
                for (AdLoadListener listener : listenerList) {
                    listener.onAdClosed(type);
                }
            }
            // Republishes the ready flag after every close, even with no listeners registered.
            refreshReadyState();
        }

        @Override
        public void onAdClicked(String type) {
            if (listeners != null && listeners.size() > 0) {
                ArrayList<AdLoadListener> listenerList = new ArrayList<>(listeners);
                for (AdLoadListener listener : listenerList) {
                    listener.onAdClicked(type);
                }
            }
        }

        @Override
        public void onAdShown(String type) {
            if (listeners != null && listeners.size() > 0) {
                for (AdLoadListener listener : listeners) {
                    listener.onAdShown(type);
                }

            }
        }

        @Override
        public void onAdFailed(String type, AdError error) {
            if (listeners != null && listeners.size() > 0) {
                for (AdLoadListener listener : listeners) {
                    listener.onAdFailed(type, error);
                }

            }
        }

        @Override
        public void onAdRewarded(String type) {
            if (listeners != null && listeners.size() > 0) {
                for (AdLoadListener listener : listeners) {
                    listener.onAdRewarded(type);
                }

            }
        }
        /**
         * A listener already in the list (by equals) is not added again, so it is not called
         * twice.
         */
        public void addListener(AdLoadListener listener) {
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
            }
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }

        public MutableLiveData<Boolean> getReadyState() {
            return readyState;
        }

        public void removeListener(AdLoadListener listener) {
            if (listeners == null) {
                return;
            }
            listeners.remove(listener);
        }

        public void refreshReadyState() {
            // Posts true when a reward ad for "normal_hint" is available or the network is
            // connected; false only when both fail. postValue lets this run off the main thread.
            boolean adReadyState = isRewardAdAvailable(rewardAdType, "normal_hint");
            boolean networkReady = NetworkUtils.isNetworkConnected(App.getInstance().getApplicationContext());
            readyState.postValue(adReadyState || networkReady);
        }

    }
}
