package com.minovex.push.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The push state of this install: the on/off switch (PushConfig.setEnabled) and the registration
 * record, of which the last one the server accepted is kept in preferences.
 */
public class PushData {

    private static final String SDK_VERSION = "1.0.0";
    private static final String KEY_SAVED_RECORD = "saved_record";

    private static final PushData instance = new PushData();

    /**
     * Starts false, so PushChecker shows nothing until setEnabled(true).
     */
    private volatile boolean enabled;
    private SharedPreferences preferences;
    private PushRecord requestData;

    public static PushData getInstance() {
        return instance;
    }

    /**
     * Builds the record from the app and the device; the luid and token start from the last
     * registered record until new ones arrive.
     */
    public void init(Application application) {
        // Null before init, so hasChanged and saveRecord need init to have run first.
        preferences = application.getSharedPreferences("minovex_push", Context.MODE_PRIVATE);
        String appVersion = "";
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject saved = new JSONObject();
        try {
            // A missing or unreadable saved record leaves luid and token null.
            saved = new JSONObject(preferences.getString(KEY_SAVED_RECORD, "{}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Locale locale = Locale.getDefault();
        // apiKey and sharedKey start empty.
        requestData = new PushRecord(application.getPackageName(), "", "",
                String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager())),
                appVersion, SDK_VERSION, locale.getCountry(), TimeZone.getDefault().getID(),
                locale.getLanguage(), saved.optString("luid", null), saved.optString("token", null));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPushEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The record shared by every registration; null before init. */
    public PushRecord getRequestData() {
        return requestData;
    }

    public boolean hasChanged(PushRecord record) {
        // Before the first save the stored value is null, so any record counts as changed.
        return !TextUtils.equals(record.toString(), preferences.getString(KEY_SAVED_RECORD, null));
    }

    public void saveRecord(PushRecord record) {
        // apply updates the in-memory preferences at once, so a hasChanged right after sees this
        // record.
        preferences.edit().putString(KEY_SAVED_RECORD, record.toString()).apply();
    }
}
