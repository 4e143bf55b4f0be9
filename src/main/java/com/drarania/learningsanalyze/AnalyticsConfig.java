package com.drarania.learningsanalyze;

import android.content.Context;

/**
 * Settings of the event store and uploader, set once by AnalyzeManager.init.
 */
public class AnalyticsConfig {
    /**
     * Eager singleton: the context stays null, the id empty and the expire time zero until init.
     */
    private static final AnalyticsConfig instance = new AnalyticsConfig();
    private Context context;
    private String productionId = "";
    private boolean debug;
    private long expireTime;

    public static AnalyticsConfig getInstance() {
        return instance;
    }

    public void init(Context context, String productionId, boolean debug) {
        // The application context is kept so this singleton holds no activity.
        this.context = context.getApplicationContext();
        this.productionId = productionId == null ? "" : productionId;
        this.debug = debug;
        // Events stored before this moment belong to earlier launches: the history upload.
        this.expireTime = System.currentTimeMillis();
    }

    /**
     * Null before init; CommitManager and DataManager check for that.
     */
    public Context getContext() {
        return context;
    }

    public String getProductionId() {
        return productionId;
    }

    /**
     * The signing secret and key id are the maker's and not known here.
     */
    public String getSecret() {
        return "";
    }

    public String getKeyId() {
        return "";
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * The upload diagnostics of ReportRecorder are off.
     */
    public static boolean isRecordEnabled() {
        return false;
    }
}
