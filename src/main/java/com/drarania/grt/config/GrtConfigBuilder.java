/*
 * Collects growth settings through chained setters, each returning this builder, and build() packs
 * them into an InitConfig together with a params map derived from the app id and install date.
 */
package com.drarania.grt.config;

import android.app.Application;

import com.drarania.grt.InitConfig;

import java.util.HashMap;
import java.util.Map;

public class GrtConfigBuilder {
    private final Application application;
    private boolean debug;
    private boolean logEnabled;
    /**
     * Left at 0 when not set; build then writes "0" as install_date, which EventParams treats as
     * unknown.
     */
    private long installDate;
    /**
     * If setAppId is never called, both productionId and production_id are the empty string.
     */
    private String appId = "";

    public GrtConfigBuilder(Application application) {
        this.application = application;
    }

    public GrtConfigBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public GrtConfigBuilder setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public GrtConfigBuilder setInstallDate(long installDate) {
        this.installDate = installDate;
        return this;
    }

    public GrtConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public InitConfig build() {
        // A fresh map on each build, so InitConfig objects built from one builder never share
        // params.
        Map<String, String> params = new HashMap<>();
        params.put("production_id", appId);
        params.put("install_date", String.valueOf(installDate));
        // debug is passed as testEnvironment.
        return new InitConfig(application, appId, debug, logEnabled, installDate, params);
    }
}
