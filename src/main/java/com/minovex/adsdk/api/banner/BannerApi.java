/*
 * Manages one banner placement for an ad group. showIn weakly remembers the container, starts a
 * new show session for a new container, and asks the platform adapter to put the first ad unit's
 * banner into it; onAdLoaded fills a container that is still empty once a load completes. Activity
 * callbacks pause and resume the adapter's banner refresh only for the activity that owns the
 * container, reporting the on-screen duration at each pause, and destroy the banner when that
 * activity is destroyed. The refreshPaused flag keeps a pause from being applied or reported
 * twice.
 */
package com.minovex.adsdk.api.banner;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.AdSessionTracker;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.manager.AdapterManager;
import com.minovex.adsdk.ad.strategy.MaxLoadStrategy;

import java.lang.ref.WeakReference;
import java.util.UUID;

public abstract class BannerApi extends MaxLoadStrategy {

    /**
     * Held weakly so this object does not keep the container's view tree reachable; once it is
     * collected, getBannerView returns null and the next showIn treats its container as new.
     */
    private WeakReference<ViewGroup> bannerContainer;
    /**
     * Start of the current visible period, set by showIn and startAutoRefresh; stopAutoRefresh
     * reports now minus this value as the banner duration.
     */
    private long lastRefreshTime;
    /**
     * True from stopAutoRefresh until startAutoRefresh or showBanner clears it, so a second pause
     * in a row neither calls the adapter nor reports a duration again.
     */
    private boolean refreshPaused;

    public BannerApi(String adGroupName) {
        super(adGroupName);
    }

    /**
     * The return value is not used by showBanner, which returns its own adUnit.
     */
    protected abstract AdUnit loadBannerView(ViewGroup viewGroup, Adapter adapter, AdUnit adUnit);

    /**
     * Returns null if the group has no first unit or the subclass throws; a throw is routed into
     * onLoadFailed as SHOW_FAILED so the load strategy handles it like any other failure.
     */
    private AdUnit showBanner() {
        AdUnit adUnit = getAdConfig();
        if (adUnit == null) {
            return null;
        }
        Adapter adapter = AdapterManager.getInstance().getAdapter(adUnit.getPlatform());
        try {
            // Showing counts as running refresh, so the next pause is allowed to report its
            // duration.
            refreshPaused = false;
            loadBannerView(getBannerView(), adapter, adUnit);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            String error = throwable.getMessage();
            onLoadFailed(adUnit.getAdUnitId(), AdError.SHOW_FAILED.withMessage(error));
            adUnit = null;
        }
        return adUnit;
    }

    /**
     * Null when no container was set, after destroy, or after the weakly held view was collected.
     */
    private ViewGroup getBannerView() {
        if (bannerContainer == null || bannerContainer.get() == null) {
            return null;
        }
        return bannerContainer.get();
    }

    /**
     * Every banner path in this class uses only the group's first ad unit.
     */
    private AdUnit getAdConfig() {
        return getAdGroup().getAdUnits().get(0);
    }

    /**
     * Stops refresh (reporting a duration), empties the container and forgets it only while a
     * container is still reachable; super.destroy runs in either case.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (getBannerView() != null) {
            stopAutoRefresh();
            getBannerView().removeAllViews();
            bannerContainer = null;
        }
    }

    /**
     * A repeat call with the same container that already has a child only makes it visible and
     * returns null, leaving the existing banner in place. Any other call resets the timer and then
     * goes to showBanner.
     */
    @Override
    public AdUnit showIn(ViewGroup container) {
        if (container == getBannerView() && container.getChildAt(0) != null) {
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("ADSDK.MaxBannerApi", "there is banner view, just visible and wait refresh");
            }
            container.setVisibility(View.VISIBLE);
            return null;
        }
        lastRefreshTime = System.currentTimeMillis();
        // The same container but still empty, for example after a failed show, skips the new show
        // id and timing report and only retries showBanner.
        if (getBannerView() != container) { // create
            bannerContainer = new WeakReference<>(container);
            String occasion = getAdGroupName();
            AdSessionTracker.getInstance().setPositionAndShowId(occasion,
                    AdSessionTracker.getInstance().getPosition(occasion), UUID.randomUUID().toString());
            AdEventReporter.reportBannerShowTiming(occasion);
        }
        return showBanner();
    }

    /**
     * If showIn ran before an ad was ready, the container is still empty; calling showIn with that
     * same container skips the session setup and shows the newly loaded banner.
     */
    @Override
    public void onAdLoaded(String occasion, String adUnitId, Bundle extraInfo) {
        super.onAdLoaded(occasion, adUnitId, extraInfo);
        if (getBannerView() != null) {
            if (getBannerView().getChildAt(0) == null) {
                // container is empty, show the loaded banner
                showIn(getBannerView());
            }
        }
    }

    /**
     * Checks the container's context and, one level down, a ContextWrapper's base context. Deeper
     * wrapping gives null, and a context that is not a ContextWrapper fails the cast, which the
     * catch turns into null.
     */
    private Activity findActivity() {
        try {
            View view = getBannerView();
            if (view == null) {
                return null;
            }
            return view.getContext() instanceof Activity ? (Activity) view.getContext() :
                    (((ContextWrapper) view.getContext()).getBaseContext() instanceof Activity ?
                            (Activity) ((ContextWrapper) view.getContext()).getBaseContext() : null);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Identity comparison; with no container, any non-null activity gives false.
     */
    private boolean isActivityOwner(Activity activity) {
        return activity == findActivity();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        setAutoRefresh(activity, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        setAutoRefresh(activity, true);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // destroy on owner activity destroy
        if (isActivityOwner(activity)) {
            destroy();
        }
    }

    /**
     * Callbacks from activities other than the container's owner leave this banner's refresh
     * untouched.
     */
    private void setAutoRefresh(Activity activity, boolean autoRefresh) {
        if (!isActivityOwner(activity)) {
            return;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK.MaxBannerApi",
                    "resetBannerRefreshStatus : " + (autoRefresh ? "startAutoRefresh" : "stopAutoRefresh"));
        }

        if (autoRefresh) {
            startAutoRefresh();
        } else {
            stopAutoRefresh();
        }
    }

    /**
     * Example: a banner shown at 10,000 ms and paused at 25,000 ms reports 15,000 ms. Math.abs
     * keeps the value non-negative if the clock moved backwards.
     */
    private void stopAutoRefresh() {
        if (refreshPaused) {
            return;
        }
        refreshPaused = true;
        AdUnit adUnit = getAdConfig();
        Adapter adapter = AdapterManager.getInstance().getAdapter(adUnit.getPlatform());
        adapter.pauseBanner(adUnit.getAdUnitId());
        AdEventReporter.reportBannerDuration(getAdGroupName(),
                Math.abs(System.currentTimeMillis() - lastRefreshTime));
    }

    /**
     * Unlike stopAutoRefresh this has no guard, so each resume resets the timer and calls
     * resumeBanner even when refresh was not paused.
     */
    private void startAutoRefresh() {
        refreshPaused = false;
        lastRefreshTime = System.currentTimeMillis();
        AdUnit adUnit = getAdConfig();
        Adapter adapter = AdapterManager.getInstance().getAdapter(adUnit.getPlatform());
        adapter.resumeBanner(adUnit.getAdUnitId());
    }

    /**
     * When the adapter already holds a banner object for the first unit, no new load starts.
     */
    @Override
    public void load() {
        AdUnit adUnit = getAdConfig();
        Adapter adapter = AdapterManager.getInstance().getAdapter(adUnit.getPlatform());
        if (adapter.needLoad(adUnit.getAdUnitId())) {
            if (Logger2.isDebugEnabled()) {
                String msg = "load :" + getAdGroupName() + " , adUnitId : " + adUnit.getAdUnitId();
            }
            innerLoad(adUnit, true);
        } else {
            if (Logger2.isDebugEnabled()) {
                String msg = "load :" + getAdGroupName() + " , is loading or fill just wait";
            }
        }
    }
}
