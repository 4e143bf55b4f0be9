/*
 * Starts the ad stack in a fixed order. Amazon APS registration comes first, then PubMatic
 * OpenWrap configuration, and then the AppLovin MAX SDK, whose outcome alone reaches the caller's
 * AdCallback. APS and PubMatic failures are caught and logged inside their own helpers, so they
 * never stop MAX from starting. MAX setup is a chain of steps on one MaxSdkStarter object. The
 * settings and sdk fields are filled by earlier steps and read by later ones. Any exception in
 * that chain becomes callback.onError with INIT_FAILED. Success is reported from MAX's
 * initialization completion listener.
 */
package com.minovex.adsdk.mediation.applovinmax;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.MRAIDPolicy;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.facebook.ads.AdSettings;
import com.minovex.adsdk.common.AdCallback;
import com.minovex.adsdk.common.AdTestMode;
import com.minovex.adsdk.common.MuteConfig;
import com.minovex.adsdk.common.UserIdManager;
import com.minovex.adsdk.common.log.AdError;
import com.minovex.adsdk.common.log.Logger2;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

import java.net.URL;
import java.util.List;
import java.util.Map;

public class MaxSdkInitializer {

    /**
     * Registering APS before MAX starts means the APS network info and testing flags are already
     * set by the time MAX initializes. callback is expected to be non-null, because both the error
     * path and the success path call it.
     */
    public static void init(
            Application application,
            Map<String, Object> params,
            AdCallback callback
    ) {
        // aps
        ApsInitializer.initAps(application, params);
        // pubmatic
        PubMaticInitializer.init(application);
        // MAX
        MaxSdkStarter
                .runInit(application, params, callback);
    }

    /**
     * Holds one MAX setup run. settings is null until createSettings runs, and sdk is null until
     * createSdk runs, which is why the chain order matters.
     */
    private static class MaxSdkStarter {
        private final Map<String, Object> params;
        private final Application application;
        private AppLovinSdk sdk;
        private AppLovinSdkSettings settings;

        private MaxSdkStarter(Application application, Map<String, Object> params) {
            this.application = application;
            this.params = params;
        }

        private static void runInit(
                Application application,
                Map<String, Object> params,
                AdCallback callback
        ) {
            try {
                // Reordering the chain breaks it. applySettings and setAdUnitIds dereference
                // settings, and setUserIdentifier and startSdk dereference sdk. An early call
                // throws NullPointerException, which the catch turns into an onError.
                new MaxSdkStarter(
                        application,
                        params
                )
                        .applyPrivacySettings()
                        .createSettings()
                        .applySettings()
                        .setAdUnitIds()
                        .createSdk()
                        .setUserIdentifier()
                        .startSdk(callback);

            } catch (Throwable error) {
                error.printStackTrace();
                Logger2.logVerbose(
                        "ADSDK_ApplovinMax_MaxInitHelper",
                        "init Max exception = " + error.getMessage()
                );

                // Reports only synchronous failures. An exception thrown later inside the
                // initializeSdk completion listener is not caught here.
                callback.onError(
                        AdError.INIT_FAILED.withMessage(error.getMessage())
                );
            }
        }

        /**
         * Runs before the SDK instance is created. It sets fixed consent values (consent granted,
         * not age-restricted, not opted out of sale) on the AppLovin privacy settings, and passes
         * an empty data-processing-options array to the Facebook AdSettings.
         */
        private MaxSdkStarter applyPrivacySettings() {
            AdSettings.setDataProcessingOptions(new String[]{});

            AppLovinPrivacySettings.setHasUserConsent(true, application);
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, application);
            AppLovinPrivacySettings.setDoNotSell(false, application);

            return this;
        }

        private MaxSdkStarter createSettings() {
            settings = new AppLovinSdkSettings(application);
            return this;
        }

        private MaxSdkStarter applySettings() {
            // Verbose logging follows the shared test-mode log switch. Muting follows the shared
            // mute config, and location collection is always off.
            settings.setVerboseLogging(AdTestMode.isLogEnabled());
            settings.setLocationCollectionEnabled(false);
            settings.setMuted(MuteConfig.isMuted());

            return this;
        }

        /**
         * A missing value, a failed cast or an empty list leaves the settings without
         * initialization ad units, and startup continues. Because of erasure, the cast checks only
         * that the value is a List, not its element types.
         */
        private MaxSdkStarter setAdUnitIds() {
            List<String> initializationAdUnitIds = null;
            try {
                initializationAdUnitIds = (List<String>) params.get("allAdUnitIds");
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (initializationAdUnitIds != null && !initializationAdUnitIds.isEmpty()) {
                settings.setInitializationAdUnitIds(initializationAdUnitIds);
            }

            return this;
        }

        private MaxSdkStarter createSdk() {
            // The instance is built from the settings configured above, so later changes to
            // settings are not part of its creation here.
            sdk = AppLovinSdk.getInstance(settings, application);
            return this;
        }

        private MaxSdkStarter setUserIdentifier() {
            String UserIdentifier = UserIdManager.getInstance().getUserId(application);
            // An empty or null user id leaves the SDK's identifier unset rather than setting an
            // empty one.
            if (!TextUtils.isEmpty(UserIdentifier)) {
                sdk.setUserIdentifier(UserIdentifier);
            }

            return this;
        }

        private void startSdk(AdCallback callback) {
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug(
                        "ADSDK_ApplovinMax_MaxInitHelper",
                        "init Max"
                );

                Logger2.logDebug(
                        "ADSDK_ApplovinMax_MaxInitHelper",
                        "init Max AppLovinSdkSetting: " + sdk.getSettings().toString()
                );

                Logger2.logDebug(
                        "ADSDK_ApplovinMax_MaxInitHelper",
                        "init Max UserIdentifier: " + sdk.getUserIdentifier()
                );
            }
            // Taken just before initializeSdk, so the logged cost covers only MAX's own
            // initialization.
            final long startTime = System.currentTimeMillis();
            sdk.setMediationProvider(AppLovinMediationProvider.MAX);
            // The listener ignores what the configuration contains and always reports onSuccess
            // once MAX calls back.
            sdk.initializeSdk(configuration -> {
                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(
                            "ADSDK_ApplovinMax_MaxInitHelper",
                            "init Max success，cost time：" + (System.currentTimeMillis() - startTime)
                    );

                    Logger2.logDebug(
                            "ADSDK_ApplovinMax_MaxInitHelper",
                            "init Max success：" + configuration.toString()
                    );
                }

                callback.onSuccess();
            });
        }
    }

    private static class ApsInitializer {
        /**
         * Every failure here returns quietly, and the outer catch logs the exception. As a result,
         * a missing key or an old device disables APS without affecting MAX startup.
         */
        private static void initAps(
                Application application,
                Map<String, Object> params
        ) {
            Logger2.logDebug(
                    "ADSDK_ApplovinMax_MaxInitHelper",
                    "init Aps"
            );

            try {
                String apsAppId = null;
                // The inner catch covers a value under apsAppKey that is not a String. It leaves
                // apsAppId null, so the empty check below ends the method.
                try {
                    if (params.containsKey("apsAppKey")) {
                        apsAppId = (String) params.get("apsAppKey");
                    }
                } catch (Throwable e) {
                    if (Logger2.isDebugEnabled()) {
                        Logger2.logDebug(
                                "ADSDK_ApplovinMax_MaxInitHelper",
                                "init Aps get attachNetWorkInfo failed：" + e
                        );
                    }
                }
                if (TextUtils.isEmpty(apsAppId)) {
                    Logger2.logDebug(
                            "ADSDK_ApplovinMax_MaxInitHelper",
                            "init Aps fail apsAppKey is null"
                    );
                    return;
                }
                // Devices below API 19 skip APS entirely.
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    Logger2.logDebug(
                            "ADSDK_ApplovinMax_MaxInitHelper",
                            "init Aps fail API version is lower than 19"
                    );
                    return;
                }

                if (Logger2.isDebugEnabled()) {
                    Logger2.logDebug(
                            "ADSDK_ApplovinMax_MaxInitHelper",
                            "init Aps：" + apsAppId
                    );
                }

                // Testing and logging flags are set from the shared test-mode switches before
                // registration.
                AdRegistration.enableTesting(AdTestMode.isTestMode());
                AdRegistration.enableLogging(AdTestMode.isLogEnabled());

                // apsAppId
                AdRegistration.getInstance(apsAppId, application);
                // Declares MAX as the mediation network for APS.
                AdRegistration.setAdNetworkInfo(
                        new DTBAdNetworkInfo(DTBAdNetwork.MAX)
                );

                // Declares MRAID 1.0, 2.0 and 3.0 as supported, under the CUSTOM policy.
                AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);

            } catch (Throwable error) {
                error.printStackTrace();
                Logger2.logVerbose(
                        "ADSDK_ApplovinMax_MaxInitHelper",
                        "init Aps exception = " + error.getMessage()
                );
            }
        }
    }

    /**
     * Used only through the static init, which builds a throwaway instance to carry the
     * Application through the configuration chain.
     */
    private static class PubMaticInitializer {
        private final Application application;

        private PubMaticInitializer(Application application) {
            this.application = application;
        }

        static void init(Application application) {
            initPubMatic(application);
        }

        private static void initPubMatic(Application application) {
            Logger2.logDebug(
                    "ADSDK_ApplovinMax_MaxInitHelper",
                    "init PubMatic"
            );
            // pubmatic
            try {
                // All three steps share one try. An exception in a later step still leaves the
                // earlier OpenWrapSDK settings applied.
                new PubMaticInitializer(application)
                        .setStoreUrl()
                        .setAppId()
                        .configureSdk();
            } catch (Throwable error) {
                error.printStackTrace();
                Logger2.logVerbose(
                        "ADSDK_ApplovinMax_MaxInitHelper",
                        "init PubMatic exception = " + error.getMessage()
                );
            }
        }

        private void configureSdk() {
            // OpenWrap logs everything when the shared log switch is on, and nothing otherwise.
            OpenWrapSDK.setLogLevel(
                    AdTestMode.isLogEnabled() ? OpenWrapSDK.LogLevel.All : OpenWrapSDK.LogLevel.Off
            );
            OpenWrapSDK.a(false);
        }

        private PubMaticInitializer setAppId() {
            // Despite the method name, this step only passes a fixed CCPA string to OpenWrapSDK.
            OpenWrapSDK.setCCPA("1YNN");
            return this;
        }

        private PubMaticInitializer setStoreUrl() {
            POBApplicationInfo appConfig = new POBApplicationInfo();
            try {
                String packageName = application.getPackageName();
                String storeUrl;
                // A package name ending in ".amz" (for example "com.x.amz") gets an Amazon
                // appstore page URL. Any other name, including an empty one, gets a Google Play
                // details URL.
                if (!TextUtils.isEmpty(packageName) && packageName.endsWith(".amz")) {
                    storeUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                } else {
                    storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                }
                appConfig.setStoreURL(new URL(storeUrl));
                Logger2.logDebug(
                        "ADSDK_ApplovinMax_MaxInitHelper",
                        "init PubMatic，add storeURL：" + storeUrl
                );
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Runs even when building the URL threw, so OpenWrap then receives an application info
            // with no store URL set.
            OpenWrapSDK.setApplicationInfo(appConfig);
            return this;
        }
    }
}
