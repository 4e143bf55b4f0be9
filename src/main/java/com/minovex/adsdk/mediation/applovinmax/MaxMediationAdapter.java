/*
 * Keeps one MAX ad object per ad unit id and bridges it to the SDK's load and show callbacks,
 * while subclasses create, show, pause and resume the concrete objects. init registers with the
 * lifecycle manager and starts the SDK; load calls that arrive before the SDK reports back are
 * queued and replayed, with success or failure, when it does. Each load or show call stores the
 * caller's callback under its ad unit id, replacing the previous one. The notify methods deliver
 * subclass events to the callback stored for that id and drop them when there is none.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.minovex.adsdk.common.AdCallback;
import com.minovex.adsdk.common.AdRequest;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.AppLifecycleManager;
import com.minovex.adsdk.common.BannerSize;
import com.minovex.adsdk.common.InitCallback;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class MaxMediationAdapter extends Adapter {

    /**
     * An entry means an object was created for the id, not that an ad is ready (see isReady).
     * Nothing in this class removes entries, so later loads reuse the object.
     */
    private final Map<String, Object> loadedAds = new HashMap<>();
    /**
     * Latest load callback per ad unit id; each new load call for the same id replaces it.
     */
    private final Map<String, LoadCallback> loadCallbacks = new HashMap<>();
    /**
     * Latest show callback per ad unit id, stored before the ad is checked so even the "ad is
     * null" error reaches the caller.
     */
    private final Map<String, ShowCallback> showCallbacks = new HashMap<>();
    /**
     * Filled by interstitial and rewarded loads only; banner loads never write here.
     */
    private final Map<String, String> mediationIds = new HashMap<>();

    /**
     * Created lazily by queueUntilInit and drained in arrival order by flushPendingCallbacks.
     */
    private List<InitCallback> pendingInitCallbacks;
    /**
     * Becomes true after the SDK reports back, whether or not init succeeded, so after a failed
     * init later loads go straight to the subclass creators.
     */
    public boolean sdkInitialized;

    /**
     * Receives whatever is stored for the id, which may be a banner, interstitial or rewarded
     * object.
     */
    public abstract boolean isAdReady(Object object);

    public abstract void initSdk(Application application, String apiKey, Map<String, Object> extraParams,
                                 AdCallback callback);

    public abstract HashSet<String> getAdUnitIdSet();

    public abstract MaxAdView createBannerAd(String adUnitId, Map<String, Object> extraParams);

    public abstract void showBannerAd(String adUnitId, MaxAdView maxAdView, ViewGroup parent);

    public abstract void pauseBannerView(MaxAdView view);

    public abstract void resumeBannerView(MaxAdView view);

    public abstract MaxInterstitialAd createInterstitialAd(String adUnitId, Map<String, Object> extraParams);

    public abstract void showInterstitialAd(String adUnitId, MaxInterstitialAd maxInterstitialAd);

    public abstract MaxRewardedAd createRewardedAd(String adUnitId, Map<String, Object> extraParams);

    public abstract void showRewardedAd(String adUnitId, MaxRewardedAd maxRewardedAd);

    /**
     * The wrapped callback reports to the caller first and then replays the queued loads; on
     * failure every queued load receives the same error.
     */
    @Override
    public void init(Application application, String apiKey, Map<String, Object> extraParams,
                             AdCallback callback) {
        super.init(application, apiKey, extraParams, callback);
        AppLifecycleManager.getInstance().attach(application);
        AppLifecycleManager.getInstance().registerAdapter(this);
        AppLifecycleManager.getInstance().registerAdUnitIds(getAdUnitIdSet());

        initSdk(application, apiKey, extraParams, new AdCallback() {
            @Override
            public void onError(AdError error) {
                callback.onError(error);
                flushPendingCallbacks(false, error);
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
                flushPendingCallbacks(true, null);
            }
        });
    }

    /**
     * True until an object exists for the id; BannerApi.load uses this so a banner that already
     * has an object is not loaded again.
     */
    @Override
    public boolean needLoad(String adUnitId) {
        return !loadedAds.containsKey(adUnitId);
    }

    /**
     * An object must exist for the id and the subclass must also report it ready.
     */
    @Override
    public boolean isReady(String adUnitId) {
        if (loadedAds.containsKey(adUnitId)) {
            Object obj = loadedAds.get(adUnitId);
            return isAdReady(obj);
        } else {
            return false;
        }
    }

    @Override
    public void loadBanner(AdRequest adRequest, BannerSize bannerSize, LoadCallback loadCallback) {
        super.loadBanner(adRequest, bannerSize, loadCallback);

        final String adUnitId = adRequest.getAdUnitId();
        // Stored before the early return, so an existing banner reports to the newest caller.
        // Unlike interstitial and rewarded, this reuse path sends no load-request notification.
        loadCallbacks.put(adUnitId, loadCallback);
        if (loadedAds.containsKey(adUnitId)) {
            Logger2.logDebug("ADSDK_MaxMediationAdapter", "mMaxBannerAd is not null, not need to load");
            return;
        }

        // Before init the load is queued; the extras are read from the same request when the
        // queued callback runs.
        if (sdkInitialized) {
            loadBannerAd(adUnitId, adRequest.getExtras());
        } else {
            queueUntilInit(adUnitId, new InitCallback() {
                @Override
                public void onInitResult(boolean isSuccess, AdError error) {
                    if (isSuccess) {
                        loadBannerAd(adUnitId, adRequest.getExtras());
                    } else {
                        // The placement id here is the saved mediation id or "1", because banner
                        // loads save none.
                        notifyLoadFailed(adUnitId, findPlacementId(adUnitId), error);
                    }
                }
            });

        }
    }

    /**
     * The view is stored as soon as it is created, before any ad arrives. A null view is reported
     * as a load failure and nothing is stored, so needLoad stays true for the id.
     */
    private void loadBannerAd(String adUnitId, Map<String, Object> params) {
        MaxAdView maxAdView = createBannerAd(adUnitId, params);
        if (maxAdView != null) {
            loadedAds.put(adUnitId, maxAdView);
        } else {
            notifyLoadFailed(adUnitId, findPlacementId(adUnitId), AdError.LOAD_FAILED.withMessage("MaxAdView is null"));
        }
    }

    @Override
    public void loadInterstitial(AdRequest adRequest, LoadCallback loadCallback) {
        super.loadInterstitial(adRequest, loadCallback);
        final String adUnitId = adRequest.getAdUnitId();
        // Saved first so the load-request and failure notifications that follow carry this
        // request's mediation id.
        saveMediationId(adUnitId, resolveAdId(adRequest));
        loadCallbacks.put(adUnitId, loadCallback);
        if (loadedAds.containsKey(adUnitId)) {
            Logger2.logDebug("ADSDK_MaxMediationAdapter", "mMaxInterstitialAd is not null, only need to load");
            // Ad unit ids are assumed not to be shared between formats; an id holding a different
            // kind of object fails this cast.
            MaxInterstitialAd maxInterstitialAd = (MaxInterstitialAd) loadedAds.get(adUnitId);
            maxInterstitialAd.loadAd();
            // On the reuse path the load request is signalled here; on the create path this method
            // signals nothing.
            notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            return;
        }


        if (sdkInitialized) {
            loadInterstitialAd(adUnitId, adRequest.getExtras());
        } else {
            queueUntilInit(adUnitId, new InitCallback() {
                @Override
                public void onInitResult(boolean isSuccess, AdError error) {
                    if (isSuccess) {
                        loadInterstitialAd(adUnitId, adRequest.getExtras());
                    } else {
                        notifyLoadFailed(adUnitId, findPlacementId(adUnitId), error);
                    }

                }
            });
        }
    }

    /**
     * A null object is reported as a load failure and not stored, so the next call tries to create
     * it again.
     */
    private void loadInterstitialAd(String adUnitId, Map<String, Object> params) {
        MaxInterstitialAd maxInterstitialAd = createInterstitialAd(adUnitId, params);
        if (maxInterstitialAd != null) {
            loadedAds.put(adUnitId, maxInterstitialAd);
        } else {
            notifyLoadFailed(adUnitId, findPlacementId(adUnitId), AdError.LOAD_FAILED.withMessage("maxInterstitialAd is null"));
        }
    }

    @Override
    public void loadRewarded(AdRequest adRequest, LoadCallback loadCallback) {
        super.loadRewarded(adRequest, loadCallback);
        final String adUnitId = adRequest.getAdUnitId();
        saveMediationId(adUnitId, resolveAdId(adRequest));
        loadCallbacks.put(adUnitId, loadCallback);
        // Same reuse path as interstitials: the existing object loads again and the request is
        // signalled at once.
        if (loadedAds.containsKey(adUnitId)) {
            Logger2.logDebug("ADSDK_MaxMediationAdapter", "mMaxInterstitialAd is not null, only need to load");
            // loaded, only need to load
            MaxRewardedAd maxRewardedAd = (MaxRewardedAd) loadedAds.get(adUnitId);
            maxRewardedAd.loadAd();
            notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            return;
        }

        if (sdkInitialized) {
            loadRewardedAd(adUnitId, adRequest.getExtras());
        } else {
            queueUntilInit(adUnitId, new InitCallback() {
                @Override
                public void onInitResult(boolean isSuccess, AdError error) {
                    if (isSuccess) {
                        loadRewardedAd(adUnitId, adRequest.getExtras());
                    } else {
                        notifyLoadFailed(adUnitId, findPlacementId(adUnitId), error);
                    }
                }
            });
        }
    }

    /**
     * A null object is reported as a load failure and not stored, leaving needLoad true.
     */
    private void loadRewardedAd(String adUnitId, Map<String, Object> params) {
        MaxRewardedAd maxRewardedAd = createRewardedAd(adUnitId, params);
        if (maxRewardedAd != null) {
            loadedAds.put(adUnitId, maxRewardedAd);
        } else {
            notifyLoadFailed(adUnitId, findPlacementId(adUnitId), AdError.LOAD_FAILED.withMessage("MaxRewardedAd is null"));
        }
    }

    /**
     * Does nothing when the id has no object or holds a non-banner object.
     */
    @Override
    public void pauseBanner(String adUnitId) {
        super.pauseBanner(adUnitId);
        Object obj = loadedAds.get(adUnitId);
        if (obj == null) {
            return;
        }
        if (obj instanceof MaxAdView) {
            MaxAdView adView = (MaxAdView) obj;
            pauseBannerView(adView);
        }
    }

    /**
     * Same guards as pauseBanner, so resuming an unknown id or a non-banner object is ignored.
     */
    @Override
    public void resumeBanner(String adUnitId) {
        super.resumeBanner(adUnitId);
        Object obj = loadedAds.get(adUnitId);
        if (obj == null) {
            return;
        }
        if (obj instanceof MaxAdView) {
            MaxAdView adView = (MaxAdView) obj;
            resumeBannerView(adView);
        }
    }

    /**
     * The callback is stored first so a missing ad is reported through it as SHOW_FAILED.
     * Otherwise the subclass places the stored view into parent.
     */
    @Override
    public void showBanner(String adUnitId, ViewGroup parent, ShowCallback showCallback) {
        super.showBanner(adUnitId, parent, showCallback);
        showCallbacks.put(adUnitId, showCallback);
        if (!loadedAds.containsKey(adUnitId)) {
            dispatchShowError(adUnitId, AdError.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        MaxAdView maxAdView = (MaxAdView) loadedAds.get(adUnitId);
        showBannerAd(adUnitId, maxAdView, parent);

    }

    /**
     * A missing object gives SHOW_FAILED through the newly stored callback; otherwise the subclass
     * shows the stored object.
     */
    @Override
    public void showInterstitial(String adUnitId, ShowCallback showCallback) {
        super.showInterstitial(adUnitId, showCallback);
        showCallbacks.put(adUnitId, showCallback);
        if (!loadedAds.containsKey(adUnitId)) {
            dispatchShowError(adUnitId, AdError.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        MaxInterstitialAd maxInterstitialAd = (MaxInterstitialAd) loadedAds.get(adUnitId);
        showInterstitialAd(adUnitId, maxInterstitialAd);
    }

    /**
     * A missing object gives SHOW_FAILED through the newly stored callback; otherwise the subclass
     * shows the stored object.
     */
    @Override
    public void showRewarded(String adUnitId, ShowCallback showCallback) {
        super.showRewarded(adUnitId, showCallback);
        showCallbacks.put(adUnitId, showCallback);
        if (!loadedAds.containsKey(adUnitId)) {
            dispatchShowError(adUnitId, AdError.SHOW_FAILED.withMessage("ad is null"));
            return;
        }
        MaxRewardedAd maxRewardedAd = (MaxRewardedAd) loadedAds.get(adUnitId);
        showRewardedAd(adUnitId, maxRewardedAd);
    }

    public Activity getCurrentActivity() {
        return AppLifecycleManager.getInstance().getTopActivity();
    }


    private void saveMediationId(String adUnitId, String mediationId) {
        mediationIds.put(adUnitId, mediationId);
    }


    /**
     * Example: after an interstitial request with mediation id "abc" this returns "abc"; for an id
     * never requested this way, including banners, it returns "1". A stored null is returned as
     * null, because containsKey is still true.
     */
    public String findPlacementId(String adUnitId) {
        return mediationIds.containsKey(adUnitId) ? mediationIds.get(adUnitId) : "1";
    }


    /**
     * A null request gives "1", the same fallback findPlacementId uses; otherwise the request's
     * own mediation id, which may be null.
     */
    private String resolveAdId(AdRequest adRequest) {
        return adRequest == null ? "1" : adRequest.getMediationId();
    }

    /**
     * Like the other notify methods, this drops the event when no callback is stored for the id.
     */
    public void notifyLoadRequest(String adUnitId, String mediationId) {
        if (loadCallbacks.containsKey(adUnitId)) {
            loadCallbacks.get(adUnitId).onAdRequest(adUnitId, mediationId);
        }
    }

    public void notifyLoadFailed(String adUnitId, String mediationId, AdError error) {
        if (loadCallbacks.containsKey(adUnitId)) {
            loadCallbacks.get(adUnitId).onAdLoadError(adUnitId, mediationId, error);
        }

    }

    public void notifyLoadSuccess(String adUnitId, String mediationId, Bundle extra) {
        if (loadCallbacks.containsKey(adUnitId)) {
            loadCallbacks.get(adUnitId).onAdLoaded(adUnitId, mediationId, extra);
        }
    }

    public void notifyRewarded(String adUnitId, String mediationId, Bundle extra) {
        if (showCallbacks.containsKey(adUnitId)) {
            showCallbacks.get(adUnitId).onAdRewarded(adUnitId, mediationId, extra);
        }
    }

    /**
     * Show errors raised from this class carry no mediation id or extras.
     */
    public void dispatchShowError(String adUnitId, AdError error) {
        notifyShowFailed(adUnitId, null, error, null);
    }

    public void notifyShowFailed(String adUnitId, String mediationId, AdError error, Bundle extra) {
        if (showCallbacks.containsKey(adUnitId)) {
            showCallbacks.get(adUnitId).onAdShowFailed(adUnitId, mediationId, error, extra);
        }
    }

    public void notifyAdShown(String adUnitId, String mediationId, boolean actively) {
        if (showCallbacks.containsKey(adUnitId)) {
            showCallbacks.get(adUnitId).onAdShown(adUnitId, mediationId, actively);
        }
    }

    public void notifyAdImpression(String adUnitId, String mediationId, boolean isSkip, Bundle extra) {
        if (showCallbacks.containsKey(adUnitId)) {
            showCallbacks.get(adUnitId).onAdShowResult(adUnitId, mediationId, isSkip, extra);
        }
    }

    public void notifyAdClicked(String adUnitId, String mediationId, Bundle extra) {
        if (showCallbacks.containsKey(adUnitId)) {
            showCallbacks.get(adUnitId).onAdClicked(adUnitId, mediationId, extra);
        }
    }

    public void notifyAdClosed(String adUnitId, String mediationId, Bundle extra) {
        if (showCallbacks.containsKey(adUnitId)) {
            showCallbacks.get(adUnitId).onAdClosed(adUnitId, mediationId, extra);
        }
    }

    /**
     * Here ad is the ad unit id used as the show-callback key; id and bundle are passed through
     * unchanged.
     */
    public void notifyAdRevenue(int id, String ad, String mediationId, Bundle bundle) {
        if (showCallbacks.containsKey(ad)) {
            showCallbacks.get(ad).onMediationCallback(id, ad, mediationId, bundle);
        }
    }

    /**
     * sdkInitialized is set before the replay, so loads started from queued callbacks go straight
     * to the creators instead of being queued again; remove(0) runs them in the order they were
     * queued.
     */
    private void flushPendingCallbacks(boolean isSuccess, AdError error) {
        sdkInitialized = true;
        while (pendingInitCallbacks != null && !pendingInitCallbacks.isEmpty()) {
            pendingInitCallbacks.remove(0).onInitResult(isSuccess, error);
        }
    }

    /**
     * Nothing is deduplicated: two loads for the same id before init are both queued and both run.
     */
    private void queueUntilInit(String adUnitId, InitCallback callback) {
        if (pendingInitCallbacks == null) {
            pendingInitCallbacks = new ArrayList<>();
        }
        Logger2.logDebug("ADSDK_MaxMediationAdapter", "sdk not init,add to cache，adUnitId = " + adUnitId);
        pendingInitCallbacks.add(callback);
    }
}
