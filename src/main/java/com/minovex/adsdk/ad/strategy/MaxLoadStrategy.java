/*
 * Drives loading of every ad unit in one placement group and turns adapter callbacks into event
 * reports and calls on a single AdLoadListener. load() picks the units whose adapter can load.
 * innerLoad then stamps a start time, renews the request id and hands each unit to the subclass's
 * requestAd. Adapters answer through the LoadListener and ShowListener methods, which share the
 * loadNotified flag, the per-unit start times and the per-unit failure counts. loadWithBackoff is
 * the retry path for subclasses, and getAd finds a ready unit by scanning the group in order.
 */
package com.minovex.adsdk.ad.strategy;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Adapter;
import com.minovex.adsdk.common.AppLifecycleManager;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.core.Ad;
import com.minovex.adsdk.core.AdDataRepository;
import com.minovex.adsdk.core.AdEventReporter;
import com.minovex.adsdk.core.AdSessionTracker;
import com.minovex.adsdk.core.AdUnit;
import com.minovex.adsdk.core.AdUnitGroup;
import com.minovex.adsdk.manager.AdapterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class MaxLoadStrategy implements Ad, Adapter.LoadListener, Adapter.ShowListener, AppLifecycleManager.AppStateListener {

    /**
     * Bound to the main looper, so delayed retries from loadWithBackoff run on the main thread
     * whatever thread scheduled them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    public AdUnitGroup adGroup;
    protected AdLoadListener listener;
    /**
     * Set once onLoaded has fired, so the listener hears about the first fill only until the next
     * reset.
     */
    protected boolean loadNotified = false;
    /**
     * Start time in milliseconds of the latest innerLoad for each ad unit id; getElapsed reads it
     * to report how long a fill or failure took.
     */
    private final Map<String, Long> loadTimes = new HashMap<>();
    /**
     * Consecutive failure count for each ad unit id, which sets the backoff delay; onAdLoaded puts
     * it back to 0.
     */
    private final Map<String, Integer> failCounts = new HashMap<>();


    public MaxLoadStrategy(String placement) {
        // The group is looked up once here; load and findReadyUnit later dereference it without a
        // null check, so the placement must exist in the repository.
        this.adGroup = AdDataRepository.getInstance().getPlacement(placement);
        AppLifecycleManager.getInstance().addListener(this);
    }

    private void resetLoadNotified() {
        loadNotified = false;
    }

    private void notifyLoaded(AdUnit adUnit) {
        // Only the first filled unit fires onAdLoaded; later fills stay silent until loadAll or a
        // retry clears the flag.
        if (!loadNotified && adUnit != null && listener != null) {
            loadNotified = true;
            listener.onAdLoaded(getPlatformName(adUnit));
        }
    }


    /**
     * Returns 0 for a unit that innerLoad has never stamped, for example when every attempt so far
     * stopped at the background check.
     */
    private long getElapsed(String adUnitId) {
        return loadTimes.containsKey(adUnitId) ? System.currentTimeMillis() - loadTimes.get(adUnitId) : 0;
    }


    /**
     * Falls back to Platform.UNKNOWN's name when either the unit or its platform is null.
     */
    private String getPlatformName(AdUnit adUnit) {
        if (adUnit == null) return Platform.UNKNOWN.name;
        Platform p = adUnit.getPlatform();
        return p == null ? Platform.UNKNOWN.name : p.name;
    }

    private void loadAll(List<AdUnit> adUnits) {
        // The flag is cleared once for the whole batch, and each innerLoad passes false to keep
        // it, so only the first unit of this round to fill notifies the listener.
        resetLoadNotified();
        for (AdUnit adUnit : adUnits) {
            innerLoad(adUnit, false);
        }
    }

    private void retryLoad(AdUnit adUnit) {
        // Retries pass reset=true, so a fill after a retry can notify the listener again even if
        // an earlier fill already did.
        innerLoad(adUnit, true);
    }

    @Override
    public void onAppForeground() {
        // do nothing
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // do nothing
    }

    public void onLoadFailed(String adUnitId, AdError adError) {
        AdUnit au = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (listener != null) {
            listener.onAdClosed(getPlatformName(au));
        }
    }

    /**
     * With immediate false the unit reloads at once and its failure count is untouched. With true
     * the count grows and the reload waits 2^n seconds. Example: the first failure gives n=1 and 2
     * s, the third gives 8 s, and from the sixth on n stays 6, so 64 s.
     */
    protected void loadWithBackoff(String adUnitId, boolean immediate) {
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);

        if (!immediate) {
            retryLoad(adUnit);
            return;
        }

        int failCount = failCounts.get(adUnitId) == null ? 0 : failCounts.get(adUnitId);
        failCount++;
        failCounts.put(adUnitId, failCount);

        // exponential backoff: 2^n seconds, n capped at 6
        int n = Math.min(6, failCount);
        // Math.pow returns a double that is cast to whole seconds before converting; n=3 gives 8
        // s, which is 8000 ms.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2, n));

        handler.postDelayed(() -> retryLoad(adUnit), delay);

    }

    @Override
    public void onAdShowFailed(String adUnitId, String requestId, AdError adError, Bundle bundle) {
        // The show-error report is sent only when the adapter supplied a bundle; the listener is
        // called either way through onLoadFailed.
        if (bundle != null)
            AdEventReporter.reportAdShowError(adUnitId, requestId, bundle);

        onLoadFailed(adUnitId, adError);
    }

    @Override
    public void onAppBackground() {
    }


    @Override
    public void onAdLoadError(String adUnitId, String requestId, AdError adError) {
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        // Banner units report 0 elapsed time, while other types report milliseconds since their
        // last innerLoad. A null adError skips the report, but the listener still hears
        // onAdFailed.
        if (adError != null)
            AdEventReporter.reportAdFillError(adUnitId, requestId, adError, adUnit.getAdType() == AdType.BANNER ? 0L : getElapsed(adUnitId));
        if (listener != null) listener.onAdFailed(getPlatformName(adUnit), adError);
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public AdUnit getAd(boolean report) {
        // Readiness comes from the adapters, not from loadNotified, so the result reflects
        // whichever unit is ready at this moment.
        AdUnit adUnit = findReadyUnit();
        boolean isReady = adUnit != null;
        if (report) {
            // When nothing is ready, the report uses the group name in place of a placement id and
            // sends a null unit id.
            AdEventReporter.reportAdIsReady(isReady ? adUnit.getPlacementId() : getAdGroupName(), isReady ? adUnit.getAdUnitId() : null, isReady);
        }
        return adUnit;
    }


    @Override
    public void onAdShown(String adUnitId, String requestId, boolean isResume) {
        AdEventReporter.reportAdShow(adUnitId, requestId);
        AdSessionTracker.getInstance().markShowStart(adUnitId);
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (listener != null) listener.onAdShown(getPlatformName(adUnit));
    }

    @Override
    public void onAdShowResult(String adUnitId, String requestId, boolean show, Bundle options) {
        AdEventReporter.reportShowCallback(adUnitId, requestId, options);
    }

    @Override
    public void onAdRewarded(String adUnitId, String requestId, Bundle options) {
        AdEventReporter.reportRewardedCallback(adUnitId, requestId, options);
    }


    @Override
    public void setAdListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public AdUnit show() {
        return null;
    }

    @Override
    public void onAdClicked(String adUnitId, String requestId, Bundle options) {
        AdEventReporter.reportAdClick(adUnitId, requestId, options);
        AdUnit au = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (listener != null) listener.onAdClicked(getPlatformName(au));
    }

    @Override
    public void onMediationCallback(int t, String adUnitId, String requestId, Bundle options) {
        // Only type 1 is forwarded, to both reporters; any other value is ignored.
        if (1 == t) {
            AdEventReporter.reportMediationCallback(adUnitId, requestId, options);
            com.minovex.adsdk.report.MediationEventReporter.getInstance().onMediationEvent(adUnitId, options);
        }
    }

    @Override
    public void onAdClosed(String adUnitId, String requestId, Bundle options) {
        AdEventReporter.reportAdClose(adUnitId, requestId, options);
        AdUnit au = AdDataRepository.getInstance().getAdUnit(adUnitId);
        if (listener != null) listener.onAdClosed(getPlatformName(au));
    }

    @Override
    public void load() {
        List<AdUnit> toLoad = new ArrayList<>();
        // Units whose adapter refuses canLoad are skipped. If no unit is accepted, this call
        // starts no request and leaves loadNotified as it was.
        for (AdUnit adUnit : adGroup.getAdUnits()) {
            if (AdapterManager.getInstance().getAdapter(adUnit.getPlatform()).canLoad(adUnit.getAdUnitId())) {
                toLoad.add(adUnit);
            }
        }
        if (toLoad.isEmpty()) {
            if (Logger2.isDebugEnabled()) {
                String msg = "load :" + adGroup.getName() + " , is loading or fill just wait";
            }
        } else {
            if (Logger2.isDebugEnabled()) {
                String msg = "load :" + adGroup.getName() + " , adUnitList : " + toLoad;
            }
            loadAll(toLoad);
        }
    }

    @Override
    public void onAdRequest(String adUnitId, String requestId) {
        AdEventReporter.reportAdRequest(adUnitId, requestId);
    }

    @Override
    public void onAdLoaded(String adUnitId, String requestId, Bundle extras) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK.MaxLoadStrategy", "onSuccess : " + adUnitId);
        }
        AdUnit adUnit = AdDataRepository.getInstance().getAdUnit(adUnitId);
        // Resetting the failure count makes the next backoff after this fill start again at 2 s.
        failCounts.put(adUnitId, 0);
        AdEventReporter.reportAdFill(adUnitId, requestId, adUnit.getAdType() == AdType.BANNER ? 0L : getElapsed(adUnitId), extras);
        // The fill is reported first; the listener is told only if this is the first fill since
        // the flag was last cleared.
        notifyLoaded(adUnit);
        adUnit.setLoadExtras(extras);

        // Only a positive price prompts the group to react to the new price; unpriced fills leave
        // it alone.
        if (adUnit.getPrice() > 0) {
            adGroup.onPriceUpdated();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public AdUnit showIn(ViewGroup containerView) {
        return null;
    }

    public AdUnitGroup getAdGroup() {
        return adGroup;
    }

    public String getAdGroupName() {
        if (getAdGroup() != null) {
            return getAdGroup().getName();
        }
        return null;
    }

    public AdUnit findReadyUnit() {
        // Returns the first ready unit in group order, so list order decides priority when several
        // are ready, and null if none is.
        for (AdUnit adUnit : adGroup.getAdUnits()) {
            if (AdapterManager.getInstance().getAdapter(adUnit.getPlatform()).isReady(adUnit.getAdUnitId())) {
                return adUnit;
            }
        }
        return null;
    }


    /**
     * Subclass hook that issues the real request for one unit; innerLoad turns any Throwable it
     * throws into a load error.
     */
    protected abstract void requestAd(Adapter adapter, AdUnit adUnit);

    protected void innerLoad(AdUnit adUnit, boolean reset) {
        if (reset) {
            resetLoadNotified();
        }

        if (Logger2.isDebugEnabled()) {
            String msg = "innerLoad  adUnitId " + adUnit.getAdUnitId() + "  :  " + adUnit.getPlatform();
        }

        // The new request id is made before the background check, so the background failure below
        // also carries its own id.
        AdSessionTracker.getInstance().resetRequestId(adUnit);
        Adapter adapter = AdapterManager.getInstance().getAdapter(adUnit.getPlatform());
        AdapterManager.getInstance().initAdapter(adapter);

        //app is in background, change to load failed
        if (AppLifecycleManager.getInstance().isInBackground()) {
            // Reports failure through the same path as an adapter error, without stamping
            // loadTimes or calling requestAd.
            onAdLoadError(adUnit.getAdUnitId(), AdSessionTracker.getInstance().getRequestId(adUnit.getAdUnitId()), AdError.LOAD_ERROR.withMessage("app status in background"));
            return;
        }

        // Stamped just before requestAd, so getElapsed measures from the request itself.
        loadTimes.put(adUnit.getAdUnitId(), System.currentTimeMillis());
        try {
            long s = System.currentTimeMillis();
            requestAd(adapter, adUnit);

            if (Logger2.isDebugEnabled()) {
                String msg = "innerLoad  real load diff duration :  " + (System.currentTimeMillis() - s);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // An exception from the subclass or adapter becomes a load error with the exception's
            // message, so the listener sees a failure instead of the exception escaping.
            onAdLoadError(adUnit.getAdUnitId(), AdSessionTracker.getInstance().getRequestId(adUnit.getAdUnitId()), AdError.LOAD_ERROR.withMessage(throwable.getMessage()));
        }
    }
}
