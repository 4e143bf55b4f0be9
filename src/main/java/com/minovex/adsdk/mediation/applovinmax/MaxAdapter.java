/*
 * Connects AppLovin MAX banner, interstitial and rewarded ads to the SDK's common event reporting
 * inherited from MaxMediationAdapter. Each create method first needs a current activity. It builds
 * the MAX ad object, applies the retry and test-mode extras, and attaches revenue and lifecycle
 * listeners that turn MAX callbacks into notifyLoadRequest, load success or failure, shown,
 * impression, revenue, click, close, reward and show-failure calls. It then asks ApsAdLoader for
 * an Amazon result before it calls loadAd. The show, readiness, pause and resume methods act on
 * the objects those create methods return.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.minovex.adsdk.common.AdType;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.AdTestMode;
import com.minovex.adsdk.common.AdCallback;
import com.minovex.adsdk.common.log.Logger2;

import java.util.HashSet;
import java.util.Map;

/**
 * applovin max 适配器
 */
public class MaxAdapter extends MaxMediationAdapter {


    /**
     * Makes the banner visible and restarts auto-refresh, which undoes pauseBannerView. It then
     * moves the view into viewGroup so that the banner is the container's only child.
     */
    @Override
    public void showBannerAd(String adUnitId, MaxAdView maxAdView, ViewGroup viewGroup) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "showBanner: " + adUnitId);
        }
        maxAdView.setVisibility(View.VISIBLE);
        maxAdView.startAutoRefresh();
        if (viewGroup.getVisibility() != View.VISIBLE) {
            viewGroup.setVisibility(View.VISIBLE);
        }
        // Clears the target container first, so repeated calls never stack several banners inside
        // the same viewGroup.
        viewGroup.removeAllViews();
        // These params replace the fixed pixel height set in createBannerAd: the width fills the
        // container, the height wraps the content, and the view is centered.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A view can have only one parent, and addView throws IllegalStateException if the banner
        // is still attached elsewhere. The old parent is therefore emptied, and any sibling views
        // in it are removed along with the banner.
        if (maxAdView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maxAdView.getParent()).removeAllViews();
        }
        viewGroup.addView(maxAdView, lp);
    }

    /**
     * Starts the full-screen display and reports the ad as shown right after showAd returns, not
     * from onAdDisplayed. The shown event is therefore sent even if MAX later reports
     * onAdDisplayFailed. Readiness is not checked here; isAdReady is the method that reports it.
     */
    @Override
    public void showInterstitialAd(String adUnitId, MaxInterstitialAd maxInterstitialAd) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "showInterAd: " + adUnitId);
        }
        maxInterstitialAd.showAd();
        notifyAdShown(adUnitId, findPlacementId(adUnitId), false);
    }

    /**
     * Works like showInterstitialAd: it calls showAd, then at once calls notifyAdShown with the
     * placement found by findPlacementId for this ad unit.
     */
    @Override
    public void showRewardedAd(String adUnitId, MaxRewardedAd maxRewardedAd) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "showRewardAd: " + adUnitId);
        }
        maxRewardedAd.showAd();
        notifyAdShown(adUnitId, findPlacementId(adUnitId), false);
    }


    /**
     * Builds a new HashSet on every call, so a caller can change the returned set without
     * affecting later calls. Its entries are fully qualified class names from AppLovin, Google
     * Play services and mediated network libraries, not MAX ad unit ids.
     */
    @Override
    public HashSet<String> getAdUnitIdSet() {
        HashSet<String> set = new HashSet<>();
        set.add("com.criteo.publisher.CriteoInterstitialActivity");
        set.add("com.yahoo.ads.webview.MRAIDExpandedActivity");
        set.add("com.yahoo.ads.interstitialvastadapter.VASTActivity");
        set.add("com.yahoo.ads.interstitialwebadapter.WebViewActivity");
        set.add("com.yandex.mobile.ads.common.AdActivity");
        set.add("com.my.target.common.MyTargetActivity");
        set.add("com.inmobi.ads.rendering.InMobiAdActivity");
        set.add("com.ironsource.sdk.controller.ControllerActivity");
        set.add("com.ironsource.sdk.controller.InterstitialActivity");
        set.add("com.ironsource.sdk.controller.OpenUrlActivity");
        set.add("com.tapjoy.TJAdUnitActivity");
        set.add("com.tapjoy.mraid.view.ActionHandler");
        set.add("com.tapjoy.mraid.view.Browser");
        set.add("com.tapjoy.TJContentActivity");
        set.add("com.vungle.warren.ui.VungleActivity");
        set.add("com.chartboost.sdk.view.CBImpressionActivity");
        set.add("com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        set.add("com.applovin.adview.AppLovinFullscreenActivity");
        set.add("com.applovin.sdk.AppLovinWebViewActivity");
        set.add("com.applovin.mediation.hybridAds.MaxHybridMRecAdActivity");
        set.add("com.applovin.mediation.hybridAds.MaxHybridNativeAdActivity");
        set.add("com.applovin.mediation.MaxDebuggerActivity");
        set.add("com.applovin.mediation.MaxDebuggerDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerMultiAdActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitsListActivity");
        set.add("com.applovin.mediation.MaxDebuggerAdUnitDetailActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestLiveNetworkActivity");
        set.add("com.applovin.mediation.MaxDebuggerTestModeNetworkActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerActivity");
        set.add("com.applovin.creative.MaxCreativeDebuggerDisplayedAdActivity");
        set.add("com.google.android.gms.common.api.GoogleApiActivity");
        set.add("com.mobilefuse.sdk.MobileFuseFullscreenActivity");
        set.add("com.mobilefuse.sdk.MobileFuseFullscreenTransparentActivity");
        set.add("com.mobilefuse.sdk.experimental.NativeInterstitialActivity");
        set.add("com.google.android.gms.ads.AdActivity");
        set.add("com.google.android.gms.ads.OutOfContextTestingActivity");
        set.add("com.facebook.ads.AudienceNetworkActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitTransparentActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity");
        set.add("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity");
        set.add("com.smaato.sdk.rewarded.view.RewardedInterstitialAdActivity");
        set.add("com.smaato.sdk.interstitial.view.InterstitialAdActivity");
        set.add("com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTPlayableLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTVideoLandingPageLink2Activity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTRewardExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTFullScreenExpressVideoActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTInterstitialExpressActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTDelegateActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity");
        set.add("com.bytedance.sdk.openadsdk.activity.TTAppOpenAdActivity");
        set.add("com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity");
        set.add("com.pubmatic.sdk.webrendering.mraid.POBVideoPlayerActivity");
        set.add("com.pubmatic.sdk.webrendering.ui.POBFullScreenActivity");
        set.add("com.mobilefuse.sdk.ad.rendering.splashad.MobileFuseSplashAdActivity");
        set.add("com.pubmatic.sdk.common.browser.POBInternalBrowserActivity");
        set.add("com.amazon.device.ads.DTBInterstitialActivity");
        set.add("com.amazon.device.ads.DTBAdActivity");
        set.add("com.amazon.aps.ads.activity.ApsInterstitialActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
        set.add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");
        set.add("com.fyber.inneractive.sdk.activities.InternalStoreWebpageActivity");
        set.add("com.fyber.inneractive.sdk.activities.FyberReportAdActivity");
        set.add("com.mbridge.msdk.interstitial.view.MBInterstitialActivity");
        set.add("com.mbridge.msdk.reward.player.MBRewardVideoActivity");
        set.add("com.mbridge.msdk.activity.MBCommonActivity");
        set.add("com.mbridge.msdk.out.LoadingActivity");
        set.add("io.bidmachine.nativead.view.VideoPlayerActivity");
        set.add("net.pubnative.lite.sdk.consent.UserConsentActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.MraidInterstitialActivity");
        set.add("net.pubnative.lite.sdk.interstitial.activity.VastInterstitialActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.MraidRewardedActivity");
        set.add("net.pubnative.lite.sdk.rewarded.activity.VastRewardedActivity");
        set.add("com.explorestack.iab.mraid.MraidActivity");
        set.add("com.explorestack.iab.mraid.MraidDialogActivity");
        set.add("com.explorestack.iab.vast.activity.VastActivity");
        return set;
    }

    /**
     * The adType argument is ignored. Initialization is the same for every ad type and depends
     * only on the application, the extra map and the callback given to MaxSdkInitializer.
     */
    @Override
    public void initSdk(Application application, String adType, Map<String, Object> extra, AdCallback callback) {
        MaxSdkInitializer.init(application, extra, callback);
    }

    /**
     * A static helper that needs no adapter instance. It opens AppLovin's mediation debugger
     * through the SDK instance reached from the given activity.
     */
    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk
                .getInstance(activity)
                .showMediationDebugger();
    }

    /**
     * Only interstitial and rewarded objects report readiness, through isReady. Any other object
     * yields false, including a MaxAdView or null, because instanceof is false for null.
     */
    @Override
    public boolean isAdReady(Object ad) {
        if (ad instanceof MaxInterstitialAd) {
            return ((MaxInterstitialAd) ad).isReady();
        } else if (ad instanceof MaxRewardedAd) {
            return ((MaxRewardedAd) ad).isReady();
        }
        return false;
    }

    /**
     * Does nothing for a banner that has no parent, meaning it was never shown or has been
     * detached. Otherwise it hides the banner and stops auto-refresh so no further refresh loads
     * run while paused.
     */
    @Override
    public void pauseBannerView(MaxAdView adView) {
        if (adView.getParent() == null) {
            return;
        }
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
        Logger2.logDebug("ADSDK_ApplovinMax", "pauseBanner");
    }

    /**
     * Mirrors pauseBannerView. A detached banner is left alone; an attached one is made visible
     * and its auto-refresh is restarted.
     */
    @Override
    public void resumeBannerView(MaxAdView adView) {
        if (adView.getParent() == null) {
            return;
        }
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
        Logger2.logDebug("ADSDK_ApplovinMax", "resumeBanner");
    }

    /**
     * Reports the name held by the Platform.APPLOVINMAX enum constant, so the reported name is
     * defined by that enum rather than by this class.
     */
    @Override
    public String getSdkName() {
        return Platform.APPLOVINMAX.getName();
    }

    /**
     * Returns null, with no listener set and no event reported, when there is no current activity.
     * Otherwise it returns the configured view. loadAd is called only from inside the ApsAdLoader
     * callback, so nothing is loaded directly here.
     */
    @Override
    public MaxAdView createBannerAd(final String adUnitId, Map<String, Object> extra) {

        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "loadBannerAd：" + adUnitId);
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "loadBannerAd：" + activity.getLocalClassName());
        }
        // The banner is bound to the current activity, so the view lives in that activity's
        // context.
        final MaxAdView adView = new MaxAdView(adUnitId, activity);
        adView.setGravity(Gravity.CENTER);
        // When the extra map asks for immediate retry, the "disable_auto_retries" extra parameter
        // is set on this banner, and the decision about retrying a failed load is left to the
        // caller.
        if (MaxAdUtils.isImmediateRetry(extra)) {
            adView.setExtraParameter("disable_auto_retries", "true");
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("ADSDK_ApplovinMax", "disable banner auto retry, adUnitId:" + adUnitId);
            }
        }
        // Test mode is a global switch read from AdTestMode. It is applied as a local extra
        // parameter on this ad object only.
        if (AdTestMode.isEnabled()) {
            adView.setLocalExtraParameter("pm_test_mode", true);
        }

        // Asks MAX for the adaptive banner height in dp for this activity and converts it to
        // pixels. For example, a 50 dp height on a screen with density 2.75 gives about 138 px.
        // That value is used as the view's height until showBannerAd sets new layout params.
        int bannerSize = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerSize));
        // The adaptive_banner flag matches the adaptive height computed above.
        adView.setExtraParameter("adaptive_banner", "true");

        // The APS ad unit id for banners comes from the extra map. It feeds the Amazon request
        // below and every bundle built in the callbacks.
        final String apsAdUnitId = ApsAdLoader.getApsAdUnitId(AdType.BANNER, extra);

        // For banners, the revenue callback is where shown, impression and revenue are reported,
        // because onAdDisplayed is left empty. Each paid-revenue callback from MAX, such as after
        // an auto-refresh, produces one shown, one impression and one revenue event.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "Banner onAdRevenuePaid " + adUnitId +
                            "ecpm：" + ad.getRevenue() + " Precision：" + ad.getRevenuePrecision());
                }
                // Resolves the placement from the ad unit and the network placement carried by
                // this particular ad, so each refresh can report its own placement.
                String placementId = MaxAdUtils.getNetworkPlacementId(adUnitId, ad.getNetworkPlacement());
                notifyAdShown(adUnitId, placementId, false);
                notifyAdImpression(adUnitId, placementId, false, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
                notifyAdRevenue(1, adUnitId, placementId, MaxAdUtils.buildRevenueBundle(ad, apsAdUnitId));
            }
        });
        // The expanded, collapsed, displayed and hidden callbacks are left empty. Banner display
        // is tracked only through the revenue listener above.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            // The adUnitId parameter shadows the captured one, so the id MAX passes is the one
            // reported. The placement comes from MaxAdUtils.getPlacementId() with no arguments,
            // because no MaxAd exists on failure.
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "Banner onAdLoadFailed " + error);
                }
                String placementId = MaxAdUtils.getPlacementId();
                // For banners, the request event is reported from inside each result callback,
                // just before the outcome. The interstitial and rewarded paths instead report it
                // right after loadAd is called.
                notifyLoadRequest(adUnitId, placementId);
                notifyLoadFailed(adUnitId, placementId, MaxAdUtils.toSdkError(error));
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                // If a load finishes while the banner is not attached to any parent, auto-refresh
                // is stopped so a detached banner does not keep loading. showBannerAd restarts it.
                if (adView.getParent() == null) {
                    adView.stopAutoRefresh();
                }
                // Stores this ad's network placement under the ad unit in MaxAdUtils before the
                // placement id used by the notifications below is resolved.
                MaxAdUtils.putPlacementId(adUnitId, ad.getNetworkPlacement());
                String placementId = MaxAdUtils.getNetworkPlacementId(adUnitId, ad.getNetworkPlacement());
                // The request event is followed by success, and the success bundle carries revenue
                // data built from the loaded ad and the APS id.
                notifyLoadRequest(adUnitId, placementId);
                notifyLoadSuccess(adUnitId, placementId, MaxAdUtils.buildRevenueBundle(ad, apsAdUnitId));
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "Banner onLoad " + adUnitId);
                }
            }


            // The click is reported with the base bundle and the placement resolved from this ad's
            // network placement.
            @Override
            public void onAdClicked(MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "Banner onAdClicked " + adUnitId);
                }
                String placementId = MaxAdUtils.getNetworkPlacementId(adUnitId, ad.getNetworkPlacement());
                notifyAdClicked(adUnitId, placementId, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
            }

            // The show-failure report carries both the converted SDK error and an error bundle
            // built from the ad, the APS id and the MAX error.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "Banner onAdDisplayFailed " + adUnitId);
                }
                String placementId = MaxAdUtils.getNetworkPlacementId(adUnitId, ad.getNetworkPlacement());
                notifyShowFailed(adUnitId, placementId, MaxAdUtils.toSdkError(error), MaxAdUtils.buildErrorBundle(ad, apsAdUnitId, error));
            }
        });

        // Each of the three Amazon outcomes ends in adView.loadAd, so a MAX load always follows.
        // On success the Amazon response is attached as the "amazon_ad_response" local extra, and
        // on failure the error is attached as "amazon_ad_error". When the Amazon step is skipped,
        // the load proceeds with neither.
        ApsAdLoader.loadBanner(apsAdUnitId, new ApsAdLoader.ApsLoadCallback() {
            @Override
            public void onLoadSkipped() {
                adView.loadAd();
            }

            @Override
            public void onFailure(@NonNull AdError error) {
                adView.setLocalExtraParameter("amazon_ad_error", error);
                adView.loadAd();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                adView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                adView.loadAd();
            }
        });

        return adView;
    }


    /**
     * Returns null, with no listener set, when there is no current activity. Every callback
     * reports the placement from findPlacementId(adUnitId) rather than the placement of the ad
     * network that served the ad.
     */
    @Override
    public MaxInterstitialAd createInterstitialAd(final String adUnitId, Map<String, Object> extra) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "loadInterAd：" + adUnitId);
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "loadInterAd：" + activity.getLocalClassName());
        }
        // The APS id is looked up for the interstitial type. It is captured by the listeners for
        // bundle building and used for the Amazon request below.
        final String apsAdUnitId = ApsAdLoader.getApsAdUnitId(AdType.INTERSTITIAL, extra);
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adUnitId, activity);

        // Same retry switch as the banner: the "disable_auto_retries" extra parameter is set on
        // this interstitial when isImmediateRetry holds for the extra map.
        if (MaxAdUtils.isImmediateRetry(extra)) {
            interstitialAd.setExtraParameter("disable_auto_retries", "true");
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("ADSDK_ApplovinMax", "disable inter auto retry, adUnitId:" + adUnitId);
            }
        }
        if (AdTestMode.isEnabled()) {
            interstitialAd.setLocalExtraParameter("pm_test_mode", true);
        }

        // Reports impression and revenue only. For interstitials, the shown event is sent by
        // showInterstitialAd instead.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "InterstitialAd onAdRevenuePaid " + adUnitId + " ecpm：" + ad.getRevenue()
                            + " Precision：" + ad.getRevenuePrecision());
                }
                notifyAdImpression(adUnitId, findPlacementId(adUnitId), false, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
                notifyAdRevenue(1, adUnitId, findPlacementId(adUnitId), MaxAdUtils.buildRevenueBundle(ad, apsAdUnitId));
            }
        });

        interstitialAd.setListener(new MaxAdListener() {

            // Reports success only, because the request event was already sent when loadAd was
            // called in the ApsAdLoader callback.
            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "InterstitialAd onAdLoaded " + adUnitId + " ecpm：" + ad.getRevenue()
                            + " precision：" + ad.getRevenuePrecision());
                }
                String placementId = findPlacementId(adUnitId);
                notifyLoadSuccess(adUnitId, placementId, MaxAdUtils.buildRevenueBundle(ad, apsAdUnitId));

            }

            // The adUnitId parameter shadows the captured one, so both the placement lookup and
            // the failure event use the id that MAX passes back.
            @Override
            public void onAdLoadFailed(String adUnitId, final MaxError error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "InterstitialAd onAdLoadFailed " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyLoadFailed(adUnitId, placementId, MaxAdUtils.toSdkError(error));
            }

            // Only logs. The shown event for interstitials is sent from showInterstitialAd.
            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "InterstitialAd onAdDisplayed " + adUnitId);
                }
            }

            // Dismissal of the full-screen ad is reported as notifyAdClosed, with the base bundle
            // for the ad that was hidden.
            @Override
            public void onAdHidden(MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "InterstitialAd onAdHidden " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyAdClosed(adUnitId, placementId, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
            }

            // The click is reported with the placement found for this ad unit and the base bundle
            // of the clicked ad.
            @Override
            public void onAdClicked(MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "InterstitialAd onAdClicked " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyAdClicked(adUnitId, placementId, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
            }

            // The show-failure report carries the converted SDK error and an error bundle built
            // from the ad, the APS id and the MAX error.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "InterstitialAd onAdDisplayFailed " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyShowFailed(adUnitId, placementId, MaxAdUtils.toSdkError(error), MaxAdUtils.buildErrorBundle(ad, apsAdUnitId, error));
            }
        });

        // In all three branches loadAd is called first and notifyLoadRequest second, so each MAX
        // load is paired with exactly one request event. The Amazon response or error is attached
        // as a local extra before loading, as on the banner path.
        ApsAdLoader.loadInterstitial(apsAdUnitId, new ApsAdLoader.ApsLoadCallback() {
            @Override
            public void onLoadSkipped() {
                interstitialAd.loadAd();
                notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            }

            @Override
            public void onFailure(@NonNull AdError error) {
                interstitialAd.setLocalExtraParameter("amazon_ad_error", error);
                interstitialAd.loadAd();
                notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                interstitialAd.loadAd();
                notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            }
        });

        return interstitialAd;
    }


    /**
     * Returns null when there is no current activity. MaxRewardedAd.getInstance keeps one rewarded
     * object per ad unit id, so calling this again for the same id reconfigures and reloads that
     * same object, and the listeners set below replace earlier ones.
     */
    @Override
    public MaxRewardedAd createRewardedAd(final String adUnitId, Map<String, Object> extra) {
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "loadRewardAd：" + adUnitId);
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("ADSDK_ApplovinMax", "loadRewardAd：" + activity.getLocalClassName());
        }
        // The APS id is looked up for the rewarded type and reused in every bundle and in the
        // Amazon request.
        final String apsAdUnitId = ApsAdLoader.getApsAdUnitId(AdType.REWARDED, extra);
        final MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // Same retry switch as the other formats: the "disable_auto_retries" extra parameter is
        // set on the rewarded object when isImmediateRetry holds for the extra map.
        if (MaxAdUtils.isImmediateRetry(extra)) {
            rewardedAd.setExtraParameter("disable_auto_retries", "true");
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("ADSDK_ApplovinMax", "disable reward auto retry, adUnitId:" + adUnitId);
            }
        }
        if (AdTestMode.isEnabled()) {
            rewardedAd.setLocalExtraParameter("pm_test_mode", true);
        }

        // Reports impression and revenue only. The shown event for rewarded ads is sent by
        // showRewardedAd.
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onAdRevenuePaid " + adUnitId + " ecpm：" + ad.getRevenue()
                            + " Precision：" + ad.getRevenuePrecision());
                }
                notifyAdImpression(adUnitId, findPlacementId(adUnitId), false, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
                notifyAdRevenue(1, adUnitId, findPlacementId(adUnitId), MaxAdUtils.buildRevenueBundle(ad, apsAdUnitId));
            }
        });

        // The video-started and video-completed callbacks are left empty. The reward is reported
        // only through onUserRewarded.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }

            // Reports the reward with the base bundle. The MaxReward amount and label are not
            // passed on.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onUserRewarded " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyRewarded(adUnitId, placementId, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
            }

            // Reports success only, because the request event was sent right after loadAd in the
            // ApsAdLoader callback below.
            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onAdLoaded " + adUnitId + " ecpm：" + ad.getRevenue()
                            + " precision：" + ad.getRevenuePrecision());
                }
                String placementId = findPlacementId(adUnitId);
                notifyLoadSuccess(adUnitId, placementId, MaxAdUtils.buildRevenueBundle(ad, apsAdUnitId));
            }

            // The adUnitId parameter shadows the captured one, so the lookup and the failure event
            // use the id that MAX supplies.
            @Override
            public void onAdLoadFailed(String adUnitId, final MaxError error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onAdLoadFailed " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyLoadFailed(adUnitId, placementId, MaxAdUtils.toSdkError(error));
            }

            // Only logs. The shown event comes from showRewardedAd.
            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onAdDisplayed " + adUnitId);
                }
            }

            // Dismissal is reported as notifyAdClosed, with the base bundle of the hidden ad.
            @Override
            public void onAdHidden(MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onAdHidden " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyAdClosed(adUnitId, placementId, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
            }

            // The click is reported with the placement found for this ad unit and the base bundle
            // of the clicked ad.
            @Override
            public void onAdClicked(MaxAd ad) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onAdClicked " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyAdClicked(adUnitId, placementId, MaxAdUtils.buildBaseBundle(ad, apsAdUnitId));
            }

            // The show-failure report carries the converted SDK error and an error bundle built
            // from the ad, the APS id and the MAX error.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug("ADSDK_ApplovinMax", "RewardedAd onAdDisplayFailed " + adUnitId);
                }
                String placementId = findPlacementId(adUnitId);
                notifyShowFailed(adUnitId, placementId, MaxAdUtils.toSdkError(error), MaxAdUtils.buildErrorBundle(ad, apsAdUnitId, error));
            }
        });

        // Follows the interstitial pattern: the Amazon response or error is attached as a local
        // extra, then loadAd is called, then one request event is sent. A skipped Amazon step
        // loads without either extra.
        ApsAdLoader.loadRewarded(apsAdUnitId, new ApsAdLoader.ApsLoadCallback() {
            @Override
            public void onLoadSkipped() {
                rewardedAd.loadAd();
                notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            }

            @Override
            public void onFailure(@NonNull AdError error) {
                rewardedAd.setLocalExtraParameter("amazon_ad_error", error);
                rewardedAd.loadAd();
                notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                rewardedAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
                rewardedAd.loadAd();
                notifyLoadRequest(adUnitId, findPlacementId(adUnitId));
            }
        });

        return rewardedAd;
    }
}
