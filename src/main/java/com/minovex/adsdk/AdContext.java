package com.minovex.adsdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;

import com.minovex.BuildConfigValues;
import com.minovex.adsdk.common.EventSender;
import com.minovex.adsdk.util.CountryUtils;

import java.util.HashMap;

/**
 * What the app tells the ad SDK at init (app id, config asset folder, attribution, luid, install
 * date, where events go), plus the device facts the ad config server and the config rules ask
 * for. Built by SdkInitializer through Builder.
 */
public class AdContext {

    private Application application;
    private String appId;
    private String configPath;
    /**
     * Must not be set to null: getAdTestGroupId reads it without a check.
     */
    private HashMap<String, Integer> extraParams = new HashMap<>();
    private boolean debug;
    private boolean testMode;
    private boolean logEnabled;
    private String afStatus;
    private String campaignId;
    private String mediaSource;
    private String luid;
    private long installDate;
    private EventSender eventSender;

    /**
     * Only Builder creates instances. Builder.build hands out the same object each time, so
     * setters called after build change an AdContext already in use.
     */
    private AdContext() {
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * True would skip every remote config fetch and use only the bundled asset.
     */
    public boolean isForceLocal() {
        return false;
    }

    /**
     * The asset folder of the bundled config, e.g. "adConfig/".
     */
    public String getAssetPath() {
        return configPath;
    }

    public String getProductionId() {
        return appId;
    }

    public String getBaseUrl() {
        // The maker's ad config host is not known here: the app's server setting stands for it, and
        // a failed fetch keeps the bundled config.
        return BuildConfigValues.getBaseUrl() + "/";
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getAfStatus() {
        return afStatus;
    }

    public void setAfStatus(String afStatus) {
        this.afStatus = afStatus;
    }

    public String getSystemVersion() {
        // This is the release name, such as "14", not the API level.
        return Build.VERSION.RELEASE;
    }

    public String getAppName() {
        // loadLabel returns a CharSequence, which may be styled; valueOf turns it into a plain
        // String.
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    public String getAppVersion() {
        return getVersionName();
    }

    /**
     * The app's version name ("1.2.0"); "0" when the package cannot be read.
     */
    public String getVersionName() {
        try {
            // Flag 0 asks for the basic package info only.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "0";
        }
    }

    public String getCountry() {
        return CountryUtils.getCountry(application);
    }

    /**
     * The A/B group the app put in the extra params, or "" for none.
     */
    public String getAdTestGroupId() {
        Integer groupId = extraParams.get("adTestGroupId");
        // For example, group 7 gives "7".
        return groupId == null ? "" : String.valueOf(groupId);
    }

    public long getInstallTime() {
        return installDate;
    }

    public String getDevice() {
        return Build.MODEL;
    }

    /**
     * No advertising id without Google Play services; "" stands for none.
     */
    public String getAdvertisingId() {
        return "";
    }

    /**
     * Total RAM in MB.
     */
    public double getRam() {
        return CountryUtils.getTotalRam(application);
    }

    public double getOsRam() {
        return getRam();
    }

    public int getOsVersion() {
        return CountryUtils.getOsVersion();
    }

    /**
     * "tablet" from 600dp smallest width up, else "phone".
     */
    public String getDeviceCategory() {
        Configuration configuration = application.getResources().getConfiguration();
        // A phone with a 411dp smallest width counts as a "phone", and 800dp counts as a "tablet".
        return configuration.smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }

    /**
     * The ad SDK preference that holds the cached ad identity.
     */
    public String getAdIdentifyKey() {
        return "ad_identify";
    }

    public String getLuid() {
        return luid;
    }

    public EventSender getEventSender() {
        return eventSender;
    }

    public static class Builder {
        private final AdContext context = new AdContext();

        public Builder(Application application) {
            // The application is the only value set in every case. Any field whose setter is not
            // called keeps its default: null strings, false flags and an install date of 0.
            context.application = application;
        }

        public Builder setAppId(String appId) {
            context.appId = appId;
            return this;
        }

        public Builder setConfigPath(String configPath) {
            context.configPath = configPath;
            return this;
        }

        public Builder setExtraParams(HashMap<String, Integer> extraParams) {
            context.extraParams = extraParams;
            return this;
        }

        public Builder setDebug(boolean debug) {
            context.debug = debug;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            context.testMode = testMode;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            context.logEnabled = logEnabled;
            return this;
        }

        public Builder setAfStatus(String afStatus) {
            context.afStatus = afStatus;
            return this;
        }

        public Builder setCampaignId(String campaignId) {
            context.campaignId = campaignId;
            return this;
        }

        public Builder setMediaSource(String mediaSource) {
            context.mediaSource = mediaSource;
            return this;
        }

        public Builder setLuid(String luid) {
            context.luid = luid;
            return this;
        }

        public Builder setInstallDate(long installDate) {
            context.installDate = installDate;
            return this;
        }

        public Builder setEventSender(EventSender eventSender) {
            context.eventSender = eventSender;
            return this;
        }

        public AdContext build() {
            // Returns the builder's own instance, not a copy.
            return context;
        }
    }
}
