package com.drarania.analyze;

import android.content.Context;
import android.text.TextUtils;

/**
 * The id the ad layer reports: the luid once known, else the analytics uuid.
 */
public class AnalyzeIdProvider {
    private static final AnalyzeIdProvider instance = new AnalyzeIdProvider();

    public static AnalyzeIdProvider getInstance() {
        return instance;
    }

    public String getId(Context context) {
        String luid = AnalyzeManager.getLuid();
        // An empty or null luid counts as unset, so the uuid is used until setLuid gives a real
        // value.
        return TextUtils.isEmpty(luid) ? AnalyzeManager.getUuid(context) : luid;
    }
}
