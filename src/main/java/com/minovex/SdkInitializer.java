/*
 * Starts the app's third-party services once per process. initSdks runs a fixed sequence of steps:
 * analytics, logging, ads, growth tracking, app events, LUID, user status, crash forwarding, push,
 * fonts, sound, help service and recorder. A static flag is set only after the last step, so later
 * calls return immediately. Ad setup is skipped for VIP users; when the ad SDK reports success,
 * its callback registers the layouts and switches ads on in ActivityUtils. The LUID arrives
 * asynchronously and is then passed on to the app config, crash reporting, analytics and push.
 * saveCampaign stores the attribution values that initAds reads and forwards any changes to the ad
 * manager.
 */
package com.minovex;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.drarania.analyze.AnalyzeIdProvider;
import com.drarania.analyze.AnalyzeManager;
import com.drarania.decryption.DecryptionUtils;
import com.drarania.grt.GrtHelper;
import com.drarania.grt.config.GrtConfigBuilder;
import com.drarania.luid.LUIDGenerator;
import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.AdManager;
import com.minovex.adsdk.common.AdCallback;
import com.minovex.adsdk.common.EventSender;
import com.minovex.adsdk.common.Platform;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.aihelp.AiHelpManager;
import com.minovex.activityrecordscreen.manager.RecordSettings;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.notification.NotificationHelper;
import com.minovex.common.notification.PushFilter;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.AnalyticsStub;
import com.minovex.common.utils.FontUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.common.utils.SoundUtil;
import com.minovex.reporting.CrashReporter;
import com.minovex.core.service.LogConfig;
import com.minovex.anchor.ServiceLocator;
import com.minovex.iap.hepler.IapService;
import com.minovex.push.PushConfig;
import com.minovex.ui.activity.SplashActivity;
import com.vitastudio.sudoku.R;

import com.minovex.adsdk.common.log.Logger2;

import java.util.HashMap;
import java.util.Locale;

public class SdkInitializer {

    /**
     * Per-process and false until every step of initSdks has finished; if a step throws, it stays
     * false and the next call starts over from the first step.
     */
    private static boolean initialized;

    private static void showAdsConsent(Context context) {
        final AiHelpManager aiHelpManager = ServiceLocator.get(AiHelpManager.class);
        aiHelpManager.init(context, true, null);
    }

    /**
     * Initializes the SDKs with the default log level.
     */
    public static void init(App app) {
        initSdks(app, -1);
    }

    /**
     * Initializes third-party SDKs; does nothing after the first successful call.
     */
    public static void initSdks(App app, int logLevel) {
        // ActivityTracker calls init on each BaseActivity creation, so this check is what keeps
        // the setup to a single run.
        if (initialized) {
            return;
        }
        // Runs before the steps that send events through SudokuAnalyze, such as reportUserStatus
        // and the ad event sender.
        SudokuAnalyze.getInstance().initialize();
        initLogging(logLevel);
        initAds(app);
        initGrowthTracking(app);
        AppEventsLogger.activateApp(app);
        initLuid(app);
        reportUserStatus();
        // The CrashReporter is looked up each time an exception is reported, not when this
        // callback is registered.
        DecryptionUtils.addExceptionCallback(throwable ->
                ServiceLocator.get(CrashReporter.class).report(throwable));
        initPush(app);
        FontUtils.loadFonts(app);
        SoundUtil.init(app);
        showAdsConsent(app);
        AnalyticsStub.init(app);
        // The recorder's own defaults; configure also opens the store of its user id and record count.
        RecordSettings.Companion.getInstance().configure(app, 50,
                RecordSettings.Companion.getInstance().getUploadUrl(), false, null);

        // Set only after all the steps above have returned.
        initialized = true;
        // Turned off after setup, once reportUserStatus has already sent its event.
        SudokuAnalyze.getInstance().setCollectionEnabled(false);
    }


    private static void initAds(Application application) {
        final IapService iapService = ServiceLocator.get(IapService.class);
        // VIP users skip ad setup entirely, so ActivityUtils.adsEnabled stays false for them.
        if (iapService.isVip()) {
            return;
        }
        // These are the values saved by saveCampaign, with an empty string when none has been
        // saved yet.
        String campaign_id = PreferenceUtils.getString(application, "campaign_id", "");
        String media_source = PreferenceUtils.getString(application, "media_source", "");
        String af_status = PreferenceUtils.getString(application, "af_status", "");
        HashMap<String, Integer> extraId = new HashMap<>();
        AdContext.Builder adContextBuilder = new AdContext.Builder(application);
        adContextBuilder.setAppId(BuildConfigValues.getAppId());
        adContextBuilder.setConfigPath("adConfig/");
        adContextBuilder.setExtraParams(extraId);
        // Debug, test mode and logging all follow isDebug, which is false in this build.
        adContextBuilder.setDebug(BuildConfigValues.isDebug());
        adContextBuilder.setTestMode(BuildConfigValues.isDebug());
        adContextBuilder.setLogEnabled(BuildConfigValues.isDebug());
        adContextBuilder.setAfStatus(af_status);
        adContextBuilder.setCampaignId(campaign_id);
        adContextBuilder.setMediaSource(media_source);
        adContextBuilder.setLuid(AnalyzeIdProvider.getInstance().getId(application));
        adContextBuilder.setInstallDate(AppConfig.INSTANCE.getInstallDate());
        // Passes ad SDK events and properties on to SudokuAnalyze; events with a null or empty key
        // are dropped.
        adContextBuilder.setEventSender(new EventSender() {
            @Override
            public void sendEvent(String key, Bundle args) {
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                SudokuAnalyze.getInstance().sendEvent(key, args);
            }

            @Override
            public void setEventProperty(String key, String value) {
                SudokuAnalyze.getInstance().setCustomProperty(key, value);
            }
        });
        // AdManager reports the result through this callback; nothing else in initAds waits for
        // it.
        AdManager.init(adContextBuilder.build(), new AdCallback() {
            @Override
            public void onSuccess() {
                Logger2.info("MinovexAd init success");
                AdManager.registerNativeAd(ActivityUtils.nativeAdType, Platform.ADMOB.name, R.layout.ad_admob_native);
                AdManager.registerNativeAd(ActivityUtils.nativeAdType, Platform.MOPUB.name, R.layout.ad_mopub_native);
                AdManager.registerNativeAd(ActivityUtils.bannerAdType, Platform.ADMOB.name, R.layout.ad_admob_native_banner);
                // Set only after the layouts above are registered and before the reward listener
                // and preload, so adsEnabled is true only once init has succeeded.
                ActivityUtils.adsEnabled = true;
                ActivityUtils.registerAdListener(ActivityUtils.rewardAdType, ActivityUtils.getInstance());
                ActivityUtils.preloadAds(null);
            }

            @Override
            public void onError(AdError e) {
                // On failure it only logs, so adsEnabled keeps whatever value it had, which starts
                // out false.
                Logger2.error("MinovexAd init fail", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }


    /**
     * Uses the same app id and install date as the ad setup.
     */
    private static void initGrowthTracking(Application application) {
        GrtConfigBuilder builder = new GrtConfigBuilder(application);
        builder.setDebug(BuildConfigValues.isDebug());
        builder.setLogEnabled(BuildConfigValues.isDebug());
        builder.setInstallDate(AppConfig.INSTANCE.getInstallDate());
        builder.setAppId(BuildConfigValues.getAppId());

        GrtHelper.register(builder.build());
    }

    /**
     * Turns off lint's missing-permission warning for the calls in this method.
     */
    @SuppressLint("MissingPermission")
    private static void initLuid(App app) {
        final LUIDGenerator luidGenerator = new LUIDGenerator.Builder()
                .setContext(app)
                .setDebug(BuildConfigValues.isDebug())
                .setPackageName(BuildConfigValues.getPackageName())
                .setVersionCode(BuildConfigValues.getVersionCode())
                .setVersionName(BuildConfigValues.getVersionName())
                .setUuid(AnalyzeManager.getUuid(app.getApplicationContext())).build();
        luidGenerator.asynGenerator(luid -> {
            // TextUtils.isEmpty is true for null too, so a missing or empty LUID leaves every user
            // id unset.
            if (TextUtils.isEmpty(luid)) {
                Logger2.debug("LUID", "luid is null");
                return;
            }

            // If any step throws, the steps after it are skipped and the exception is only
            // printed.
            try {
                AppConfig.INSTANCE.updateUserLuid(app, luid);
                Logger2.debug("LUID", "currendLuid:" + luid);
                AppConfig.INSTANCE.setUserId(luid);
                // In debug builds every crash report is filed under one fixed user id instead of
                // the LUID.
                if (BuildConfigValues.isDebug()) {
                    FirebaseCrashlytics.getInstance().setUserId("DebugUser");
                } else {
                    FirebaseCrashlytics.getInstance().setUserId(luid);
                }

                AnalyzeManager.setLuid(luid);

                PushConfig.setUserId(luid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sets the log level, then reports a Throwable that is created but never thrown, only when
     * SplashActivity.pendingFinish is true.
     */
    private static void initLogging(int defaultLevel) {
        LogConfig.setLogLevel(defaultLevel);
        CrashReporter crashReporter = ServiceLocator.get(CrashReporter.class);
        if (SplashActivity.pendingFinish) {
            crashReporter.report(new Throwable("SdkInit App is null"));
        }
    }

    private static void initPush(Application context) {
        PushConfig.init(context, new PushFilter(1));
        // The in-app setting defaults to 1, which counts as on; any other stored value counts as
        // off.
        boolean turnOnGame = PreferenceUtils.getInt(context, context.getString(R.string.key_notification), 1) == 1;

        // Push is enabled only if both the in-app setting is on and the system allows
        // notifications. Example: setting 1 with system notifications blocked gives false.
        PushConfig.setEnabled(turnOnGame && NotificationHelper.areNotificationsEnabled(context));
        // the daily reminders: arms the 12:00 and 18:00 alarms (made on the first start) and the events' alarms
        ServiceLocator.get(NotificationHelper.class).requestReschedule(context);
    }

    /**
     * Reports app version, OS, locale and device info.
     */
    private static void reportUserStatus() {

        // Example: on a device running Android 14, os_and_version is Android_14 and build is 34.
        Bundle params = new Bundle();
        params.putString("name_version", BuildConfigValues.getPackageName() + "_" + BuildConfigValues.getVersionName());
        params.putString("os_and_version", "Android_" + Build.VERSION.RELEASE);
        params.putString("locale", Locale.getDefault().getLanguage());
        params.putString("device", Build.MODEL);
        params.putString("build", String.valueOf(Build.VERSION.SDK_INT));
        SudokuAnalyze.getInstance().sendEvent("u_status", params);
    }

    /**
     * Compares each value with its stored copy (an empty string if none is stored), writes only
     * the values that changed, then calls AdManager.updateCampaign once with all three if any
     * changed. Example: same campaign_id with a new media_source writes only media_source and
     * updates once.
     */
    public static void saveCampaign(Context context, String media_source, String campaign_id, String af_status) {
        boolean needUpdate = false;
        // TextUtils.equals treats two nulls as equal, but a null argument does not equal the
        // empty-string default, so a null value counts as a change.
        if (!TextUtils.equals(campaign_id, PreferenceUtils.getString(context, "campaign_id", ""))) {
            needUpdate = true;
            PreferenceUtils.putString(context, "campaign_id", campaign_id);
        }
        if (!TextUtils.equals(media_source, PreferenceUtils.getString(context, "media_source", ""))) {
            needUpdate = true;
            PreferenceUtils.putString(context, "media_source", media_source);
        }
        if (!TextUtils.equals(af_status, PreferenceUtils.getString(context, "af_status", ""))) {
            needUpdate = true;
            PreferenceUtils.putString(context, "af_status", af_status);
        }
        // A single update covers any number of changed values; nothing is sent when all three
        // match.
        if (needUpdate) {
            AdManager.updateCampaign(media_source, campaign_id, af_status);
        }
    }

}
