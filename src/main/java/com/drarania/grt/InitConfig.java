/*
 * Holds the growth library's start-up settings in final fields, as built by GrtConfigBuilder and
 * handed to GrtManager.register, which passes it on to the event and config managers.
 */
package com.drarania.grt;

import android.content.Context;

import java.util.Map;

/**
 * What GrtConfigBuilder collected for GrtHelper.register.
 */
public class InitConfig {
    /**
     * GrtManager.register calls getApplicationContext on this, so any Context will do.
     */
    private final Context context;
    private final String productionId;
    private final boolean testEnvironment;
    private final boolean logEnabled;
    private final long installDate;
    /**
     * The map reference passed in, not a copy, so later changes to that map show through
     * getParams.
     */
    private final Map<String, String> params;

    public InitConfig(Context context, String productionId, boolean testEnvironment, boolean logEnabled,
                      long installDate, Map<String, String> params) {
        this.context = context;
        this.productionId = productionId;
        this.testEnvironment = testEnvironment;
        this.logEnabled = logEnabled;
        this.installDate = installDate;
        this.params = params;
    }

    public Context getContext() {
        return context;
    }

    public String getProductionId() {
        return productionId;
    }

    /**
     * Debug builds fetch from the test host.
     */
    public boolean isTestEnvironment() {
        return testEnvironment;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Same value as the "install_date" entry that GrtConfigBuilder puts into the params.
     */
    public long getInstallDate() {
        return installDate;
    }

    /**
     * The values every configured event starts from.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
