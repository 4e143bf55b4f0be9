/*
 * One entry of domain_config.json: targeting lists, a device category, an ad-identify flag, a
 * domain name and a minimum version number, together with the config file to load when the entry
 * is selected. Instances come only from parse, because the constructor is private. AdLocalConfig
 * passes them to VersionRule to choose a file.
 */
package com.minovex.adsdk.core.config.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainConfig {
    private List<String> osVersions;
    private List<String> osRams;
    private List<String> mediaSources;
    private List<String> livingDays;
    private List<String> countries;
    private List<String> campaignIds;
    private String configFileName;
    private String deviceCategory;
    private String hasAdIdentify;
    private String domainName;
    private int minVersionNumber;

    private DomainConfig() {

    }

    /**
     * Only configFileName is required, since getString throws when it is missing. Missing string
     * keys become "", minVersionNumber becomes 0, and missing lists become empty.
     */
    public static DomainConfig parse(JSONObject jsonObject) throws JSONException {
        DomainConfig config = new DomainConfig();

        jsonObject.optString("minVersion");
        config.domainName = jsonObject.optString("domainName");
        config.deviceCategory = jsonObject.optString("deviceCategory");
        config.hasAdIdentify = jsonObject.optString("hasAdIdentify");
        config.minVersionNumber = jsonObject.optInt("minVersionNumber");

        config.osRams = parseStringList(jsonObject.optJSONArray("osRams"));
        config.configFileName = jsonObject.getString("configFileName");
        config.mediaSources = parseStringList(jsonObject.optJSONArray("mediaSources"));
        config.livingDays = parseStringList(jsonObject.optJSONArray("livingDays"));
        config.osVersions = parseStringList(jsonObject.optJSONArray("osVersions"));
        config.countries = parseStringList(jsonObject.optJSONArray("countries"));
        config.campaignIds = parseStringList(jsonObject.optJSONArray("campaignIds"));

        return config;
    }

    private static List<String> parseStringList(JSONArray jsonArray) throws JSONException {
        List<String> list = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() == 0) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        return list;
    }

    @NonNull
    public String getConfigFileName() {
        return configFileName;
    }

    @Nullable
    public List<String> getCampaignIds() {
        return campaignIds;
    }

    @Nullable
    public List<String> getCountries() {
        return countries;
    }

    @Nullable
    public String getDeviceCategory() {
        return deviceCategory;
    }

    @Nullable
    public String getDomainName() {
        return domainName;
    }

    @Nullable
    public String getHasAdIdentify() {
        return hasAdIdentify;
    }

    @Nullable
    public List<String> getLivingDays() {
        return livingDays;
    }

    @Nullable
    public List<String> getMediaSources() {
        return mediaSources;
    }

    /**
     * 0 when the key is absent or is not a number.
     */
    public int getMinVersionNumber() {
        return minVersionNumber;
    }

    public List<String> getOsVersions() {
        return osVersions;
    }

    public List<String> getOsRams() {
        return osRams;
    }
}
