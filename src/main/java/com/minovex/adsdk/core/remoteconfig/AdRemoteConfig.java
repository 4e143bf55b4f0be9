/*
 * Requests the ad config for this production id over the shared Retrofit API, parses the reply and
 * decides whether it changed. A new configId is validated, stored and its data cached before the
 * callback hears success; a repeated id skips all three steps. Any failure along the way,
 * including bad JSON or an exception from validation, reaches the callback's onError as an
 * ErrorInfo.
 */
package com.minovex.adsdk.core.remoteconfig;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.minovex.adsdk.AdContext;
import com.minovex.adsdk.cache.CacheDirManager;
import com.minovex.adsdk.common.log.Logger2;
import com.minovex.adsdk.core.config.model.ConfigValidator;
import com.minovex.adsdk.util.ConfigIdStore;
import com.minovex.adsdk.util.CountryUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdRemoteConfig extends AbsRemoteConfig {
    public AdRemoteConfig(AdContext appInfo) {
        super(appInfo);
    }

    @Override
    File getCacheFile() {
        return new File(CacheDirManager.getInstance().getAdConfigPath(getAppInfo().getContext()));
    }

    @SuppressLint("CheckResult")
    @Override
    public void fetchConfig(Callback callback) {

        // Both subscribe and observe use the io scheduler, so parsing, the cache write and both
        // callback methods run off the main thread. Exceptions thrown inside parseResponse flow to
        // notifyError.
        getApi().fetchAdConfig(
                getAppVersion(),
                buildHeaders(),
                buildParams()
        )
                .map(this::parseResponse)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }, throwable -> notifyError(callback, throwable));
    }

    private ConfigResult parseResponse(String response) throws Exception {
        JSONObject responseJson = new JSONObject(response);

        // Throws JSONException if "data" or its "configId" is missing, and buildError files that
        // under code "1".
        JSONObject dataJson = responseJson.getJSONObject("data");
        String data = dataJson.toString();
        if (Logger2.isDebugEnabled()) {
            Logger2.logDebug("AbsRemoteConfig_AdRemoteConfig", "getRemoteAdConfig: " + data);
        }

        String configId = dataJson.getString("configId");
        ConfigResult result = new ConfigResult();
        result.setData(data);

        // TextUtils.equals treats two nulls as equal. A matching id returns the data marked
        // unchanged, with no validation and no cache write.
        if (TextUtils.equals(ConfigIdStore.getConfigId(getAppInfo().getContext()), configId)) {
            if (Logger2.isDebugEnabled()) {
                Logger2.logDebug("AbsRemoteConfig_AdRemoteConfig", "getRemoteAdConfig not change, configId: " + configId);
            }
            result.setChanged(false);
        } else {
            // Validation runs before the id is saved, so if it throws, the stored id stays as it
            // was and the next fetch sends the old one again.
            ConfigValidator.validate(dataJson);
            result.setChanged(true);
            ConfigIdStore.saveConfigId(getAppInfo().getContext(), configId);
            saveToCache(data);
        }
        return result;
    }

    private void notifyError(Callback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(buildError(throwable));
        }
    }

    Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Builds a value shaped like Android/<system version> <app name>/<app version>.
        String ua = "Android" + "/";
        ua += getAppInfo().getSystemVersion();
        ua += " " + getAppInfo().getAppName() + "/" + getAppInfo().getAppVersion();
        headers.put("User-Agent", ua);
        return headers;
    }

    Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        map.put("configId", getConfigId());
        map.put("appVersion", getAppInfo().getAppVersion());
        map.put("country", getAppInfo().getCountry());
        map.put("adTestGroupId", getAppInfo().getAdTestGroupId());
        map.put("installTime", String.valueOf(getAppInfo().getInstallTime()));
        map.put("mediaSource", getAppInfo().getMediaSource());
        map.put("campaignId", getAppInfo().getCampaignId());
        map.put("afStatus", getAppInfo().getAfStatus());
        map.put("device", getAppInfo().getDevice());
        map.put("advertisingId", getAppInfo().getAdvertisingId());

        // RAM is sent only when the total is positive after truncation to int; the OS version is
        // always sent.
        int ram = (int) CountryUtils.getTotalRam(getAppInfo().getContext());
        if (ram > 0) {
            map.put("ram", String.valueOf(ram));
        }
        int osVersion = CountryUtils.getOsVersion();
        map.put("osVersion", String.valueOf(osVersion));
        return map;
    }
}
