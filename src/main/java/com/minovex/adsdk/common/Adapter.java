package com.minovex.adsdk.common;

import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.minovex.adsdk.common.log.AdError;

import java.util.Map;

/**
 * One ad network as the ad SDK drives it: init, load and show per ad unit id. Load and show
 * results come back through LoadCallback and ShowCallback; the load and show methods here only
 * take the request, the network adapter does the work.
 */
public abstract class Adapter {

    /**
     * Set by init; null until then.
     */
    protected Application application;
    protected String apiKey;
    protected Map<String, Object> extraParams;
    protected AdCallback initCallback;

    /**
     * Keeps the init values; subclasses start their network from here.
     */
    public void init(Application application, String apiKey, Map<String, Object> extraParams,
                     AdCallback callback) {
        this.application = application;
        this.apiKey = apiKey;
        this.extraParams = extraParams;
        this.initCallback = callback;
    }

    public abstract String getSdkName();

    /**
     * True while the network holds no ad object for the unit (not loading, not filled).
     */
    public abstract boolean needLoad(String adUnitId);

    public abstract boolean isReady(String adUnitId);

    /**
     * A full-screen unit can load again once its ad is no longer ready (never loaded, or shown).
     */
    public boolean canLoad(String adUnitId) {
        // A unit that is still loading is not ready either, so by default it may be asked to load
        // again.
        return !isReady(adUnitId);
    }

    /**
     * The load and show hooks do nothing by default. A network that does not override one never
     * calls its callbacks for that format.
     */
    public void loadBanner(AdRequest adRequest, BannerSize bannerSize, LoadCallback loadCallback) {
    }

    public void loadInterstitial(AdRequest adRequest, LoadCallback loadCallback) {
    }

    public void loadRewarded(AdRequest adRequest, LoadCallback loadCallback) {
    }

    public void showBanner(String adUnitId, ViewGroup parent, ShowCallback showCallback) {
    }

    public void showInterstitial(String adUnitId, ShowCallback showCallback) {
    }

    public void showRewarded(String adUnitId, ShowCallback showCallback) {
    }

    /**
     * Pause and resume do nothing unless the network overrides them.
     */
    public void pauseBanner(String adUnitId) {
    }

    public void resumeBanner(String adUnitId) {
    }

    /**
     * Load events of one ad unit; requestId is the id of the load request.
     */
    public interface LoadCallback {
        void onAdRequest(String adUnitId, String requestId);

        void onAdLoaded(String adUnitId, String requestId, Bundle extras);

        void onAdLoadError(String adUnitId, String requestId, AdError error);
    }

    /**
     * Show events of one ad unit, in the order a full-screen ad gives them: shown, impression
     * (onAdShowResult), revenue (onMediationCallback type 1), rewarded, clicked, closed.
     */
    public interface ShowCallback {
        void onAdShown(String adUnitId, String requestId, boolean isResume);

        void onAdShowResult(String adUnitId, String requestId, boolean show, Bundle options);

        void onMediationCallback(int type, String adUnitId, String requestId, Bundle options);

        void onAdRewarded(String adUnitId, String requestId, Bundle options);

        void onAdClicked(String adUnitId, String requestId, Bundle options);

        void onAdClosed(String adUnitId, String requestId, Bundle options);

        void onAdShowFailed(String adUnitId, String requestId, AdError error, Bundle options);
    }

    /**
     * The same contracts under other names; they add no methods.
     */
    public interface LoadListener extends LoadCallback {
    }

    public interface ShowListener extends ShowCallback {
    }
}
