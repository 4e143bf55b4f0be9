/*
 * Reads the app's version name and label once, at construction. Each call to getDefaultProperties
 * builds a new JSON object of the public properties: production id, platform, OS release, device
 * model, app version, locale language and country, and the uuid and luid ids.
 */
package com.drarania.learningsanalyze.info;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.drarania.analyze.AnalyzeManager;
import com.drarania.learningsanalyze.AnalyticsConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app and device facts every upload carries.
 */
public class AppInfo {
    private final Context context;
    private String appVersion = "";
    private String appName = "";

    public AppInfo(Context context) {
        this.context = context;
        // If the package lookup throws, both names keep their empty-string defaults. The label is
        // read only after the version lookup succeeds.
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * A new object is built on each call, so locale and ids are taken at the moment of the call.
     * The luid is "unset" while AnalyzeManager has none. A JSONException stops the filling, and
     * the keys put so far are returned.
     */
    public JSONObject getDefaultProperties() {
        JSONObject json = new JSONObject();
        try {
            json.put("production_id", AnalyticsConfig.getInstance().getProductionId());
            json.put("platform", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL);
            json.put("app_version", appVersion);
            json.put("language", Locale.getDefault().getLanguage());
            json.put("country", Locale.getDefault().getCountry());
            json.put("uuid", AnalyzeManager.getUuid(context));
            json.put("luid", AnalyzeManager.getLuid() == null ? "unset" : AnalyzeManager.getLuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
