/*
 * Keeps the values the config items share: prepare empties the two maps, setInitParams and
 * setAfData merge into them, and refresh lets the debug screen's install time take over.
 */
package com.drarania.grt.event.adapter;

import com.drarania.grt.debug.DebugSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * The values the config items share: the install time (the debug screen's when set), the init
 * params and the attribution data.
 */
public class EventParams {
    private final Map<String, String> initParams = new HashMap<>();
    private final Map<String, String> afData = new HashMap<>();
    /**
     * 0 means no install time is known.
     */
    private long installTime;

    public void prepare() {
        // installTime is not reset here, so a time set earlier survives.
        initParams.clear();
        afData.clear();
    }

    public void refresh() {
        long debugInstallTime = DebugSettings.getInstance().getInstallTime();
        // Whether refresh runs before or after setInitParams, a non-zero debug time is the one
        // kept.
        if (debugInstallTime != 0) {
            installTime = debugInstallTime;
        }
    }

    public void setInitParams(Map<String, String> params) {
        initParams.putAll(params);
        // Only fills installTime when still 0; a non-numeric install_date makes parseLong throw
        // NumberFormatException, and "0" leaves it at 0.
        if (installTime == 0 && params.containsKey("install_date")) {
            installTime = Long.parseLong(params.get("install_date"));
        }
    }

    public void setAfData(Map<String, String> data) {
        afData.putAll(data);
    }

    @Override
    public String toString() {
        return "installTime = " + installTime + " initParams = " + initParams + " afData = " + afData;
    }
}
