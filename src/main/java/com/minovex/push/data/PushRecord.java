/*
 * Holds the fields that one push-token registration sends for this install, and renders them as
 * JSON through toString. The constructor sets every field. Only luid and token can be replaced
 * later through their setters, and each replacement changes the string that toString returns.
 * apiKey and sharedKey are readable through getters but are left out of the JSON, so two records
 * that differ only in those keys give the same string.
 */
package com.minovex.push.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the token registration sends for this install. toString is its JSON, which PushData keeps
 * after a successful registration to tell whether anything changed since.
 */
public class PushRecord {

    private final String productionId;
    private final String apiKey;
    private final String sharedKey;
    private final String appName;
    private final String appVersion;
    private final String sdkVersion;
    private final String platform;
    private final String country;
    private final String timezone;
    private final String language;
    /**
     * These are the only two non-final fields, so they are the only values a record can change
     * after it is built.
     */
    private String luid;
    private String token;

    public PushRecord(String productionId, String apiKey, String sharedKey, String appName,
                      String appVersion, String sdkVersion, String country, String timezone,
                      String language, String luid, String token) {
        this.productionId = productionId;
        this.apiKey = apiKey;
        this.sharedKey = sharedKey;
        this.appName = appName;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        // platform takes no constructor argument, so every record reports "android".
        this.platform = "android";
        this.country = country;
        this.timezone = timezone;
        this.language = language;
        this.luid = luid;
        this.token = token;
    }

    public String getProductionId() {
        return productionId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSharedKey() {
        return sharedKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCountry() {
        return country;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLanguage() {
        return language;
    }

    public String getLuid() {
        return luid;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Keys use the registration's snake_case names, and the language goes out under "lan".
        // org.json's put removes the key when the value is null, so a record whose token is null
        // yields JSON with no "token" key at all rather than a null entry.
        JSONObject json = new JSONObject();
        try {
            json.put("production_id", productionId);
            json.put("app_name", appName);
            json.put("app_version", appVersion);
            json.put("sdk_version", sdkVersion);
            json.put("platform", platform);
            json.put("country", country);
            json.put("timezone", timezone);
            json.put("lan", language);
            json.put("luid", luid);
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
