/*
 * Singleton that holds the SDK's AdContext and drives ad config loading. requestAdConfig reads the
 * local config through a loader from ConfigFactory on an RxJava io thread and reports to a
 * ConfigCallback. updateConfigIfNeeded and updateCampaign fetch remote config through a store
 * built per call, and updateCampaign queues its fetch as a task. setConfig must be called before
 * any method that reads config, because those methods dereference it directly.
 * watchFirstFrontActivity fires an app-enter task once, on the first allowed activity start.
 */
package com.minovex.adsdk.core.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.common.AdTaskManager;
import com.minovex.adsdk.common.AppLifecycleManager;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.core.config.factory.ConfigFactory;
import com.minovex.adsdk.core.config.local.AbsLocalConfig;
import com.minovex.adsdk.core.config.model.ConfigContent;
import com.minovex.adsdk.core.remoteconfig.AbsRemoteConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AdConfigManager {

    private static final String TAG = "AdConfigManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AdConfigManager instance;
    private final ConfigFactory factory = new ConfigFactory();
    private AdContext config;

    /**
     * Written only through setConfigReady and read through isConfigReady; volatile so the flag is
     * visible across threads.
     */
    private volatile boolean configReady;
    /**
     * Set to true once the first allowed activity has started, so the app-enter task is triggered
     * at most once per instance.
     */
    private volatile boolean appEntered;
    private List<Class<? extends Activity>> excludedActivities;

    private AdConfigManager() {

    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null class, or no exclusion list at all, counts as allowed; otherwise the class must not
     * be in excludedActivities.
     */
    private boolean isAllowedActivity(Class<? extends Activity> activity) {
        if (activity == null || excludedActivities == null) {
            return true;
        }
        return !excludedActivities.contains(activity);
    }

    /**
     * Runs inside Observable.create, so an exception from the loader reaches the subscriber's
     * error handler and then onConfigLoadFailed. It does not escape to the caller.
     */
    private void loadLocalConfig(ObservableEmitter<ConfigContent> emitter) throws Exception {
        final AbsLocalConfig loader = factory.createConfigLoader(config);
        final String localConfigStr = loader.loadConfig();

        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug(TAG, "getLocalAdConfig success：" + localConfigStr);
        }
        emitter.onNext(new ConfigContent(localConfigStr));
        emitter.onComplete();
    }

    private void onConfigLoaded(ConfigCallback callback, ConfigContent configContent)
            throws Exception {
        Logger2.logDebug(TAG, "getAdConfigMulti success");
        if (callback != null) {
            callback.onSuccess(configContent);
        }
    }

    /**
     * The callback gets only the throwable's message, which can be null, not the throwable itself.
     */
    private void onConfigLoadFailed(ConfigCallback callback, Throwable throwable)
            throws Exception {
        Logger2.logDebug(TAG, "getAdConfigMulti fail ：" + throwable.getMessage());
        if (callback != null) {
            callback.onFailure(throwable.getMessage());
        }
    }

    /**
     * Builds a new store from the current context on every call, so values changed by
     * updateCampaign are used.
     */
    private void requestConfig(AbsRemoteConfig.Callback callback) {
        factory.createConfigStore(config).fetchConfig(callback);
    }

    @SuppressLint("CheckResult")
    public void requestAdConfig(ConfigCallback callback) {
        // Loading and both callbacks run on io threads, never the main thread. The returned
        // Disposable is discarded, so a started request cannot be cancelled.
        Observable.create((ObservableOnSubscribe<ConfigContent>) emitter -> loadLocalConfig(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe((configContent) -> onConfigLoaded(callback, configContent),
                        (throwable) -> onConfigLoadFailed(callback, throwable));
    }

    public Application getApplication() {
        return config.getApplication();
    }

    public AdContext getConfig() {
        return config;
    }

    /**
     * When forceLocal is set, it returns without fetching and without invoking the callback.
     */
    public void updateConfigIfNeeded(AbsRemoteConfig.Callback callback) {
        if (config.isForceLocal()) {
            Logger2.logDebug(TAG, "forceLocal not update adConfig");
            return;
        }
        factory.createConfigStore(config).fetchConfig(callback);
    }

    public boolean isConfigReady() {
        return configReady;
    }

    /**
     * The listener removes itself after the first allowed start. The appEntered check also stops a
     * second trigger if another listener was registered by calling this method again.
     */
    public void watchFirstFrontActivity() {
        AppLifecycleManager.getInstance().addListener(new ActivityCallbackAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                if (!appEntered && isAllowedActivity(activity.getClass())) {
                    AdTaskManager.getInstance().triggerTask("task_key_app_enter_front");
                    appEntered = true;
                    //只监听第一个进入前台的Activity
                    AppLifecycleManager.getInstance().removeListener(this);
                }
            }
        });
    }

    public void setConfigReady(boolean configReady) {
        this.configReady = configReady;
    }

    public void setConfig(AdContext config) {
        this.config = config;
    }

    /**
     * Returns early, without calling the callback, when forceLocal is set or when all three values
     * equal the stored ones. For example, an unchanged campaignId and afStatus with a new
     * mediaSource still triggers an update. The context is updated before the task is queued, so
     * the store created when the task runs sees the new values.
     */
    public void updateCampaign(String mediaSource, String campaignId, String afStatus,
                               AbsRemoteConfig.Callback callback) {
        if (config.isForceLocal()) {
            Logger2.logDebug(TAG, "forceLocal not update adConfig by mediaSource: " + mediaSource
                    + " campaignId：" + campaignId);
            return;
        }
        String oriMediaSource = config.getMediaSource();
        String oriCampaignId = config.getCampaignId();
        String oldAFStatus = config.getAfStatus();

        if (TextUtils.equals(oriCampaignId, campaignId)
                && TextUtils.equals(oriMediaSource, mediaSource)
                && TextUtils.equals(oldAFStatus, afStatus)) {
            Logger2.logDebug(TAG, "campaignId、mediaSource、afStatus not change, do not update adConfig");
            return;
        }
        config.setMediaSource(mediaSource);
        config.setCampaignId(campaignId);
        config.setAfStatus(afStatus);

        AdTaskManager.getInstance().addTask("task_key_get_remote_config",
                () -> requestConfig(callback));

    }

    /**
     * onFailure receives the failure's message text; despite the parameter name, no code is
     * produced.
     */
    public interface ConfigCallback {
        void onSuccess(ConfigContent configContent);

        void onFailure(String code);
    }

    /**
     * No-op implementation of every AppStateListener method, so anonymous listeners override only
     * the events they need.
     */
    public static class ActivityCallbackAdapter implements AppLifecycleManager.AppStateListener {
        @Override
        public void onAppForeground() {

        }

        @Override
        public void onAppBackground() {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }
    }
}
