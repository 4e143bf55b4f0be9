package com.drarania.analyze;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarania.analyze.tracking.TrackingManager;
import com.drarania.analyze.util.AnalyzeConfig;
import com.drarania.analyze.util.PreferenceHelper;
import com.drarania.learningsanalyze.AnalyticsConfig;
import com.drarania.learningsanalyze.manager.DataManager;
import com.drarania.learningsanalyze.sender.EventSender;

import java.util.UUID;

/**
 * Entry point of the analytics library: start-up, ids, user and event properties, and the mark
 * that tells a launch from a push notification.
 */
public class AnalyzeManager {
    /**
     * Volatile so a luid set on one thread is seen by getId on another.
     */
    private static volatile String luid;

    /**
     * Starts session tracking, the event store and the upload of what earlier launches left.
     */
    public static void init(Application application, String productionId, boolean debug) {
        // Before anything reads the intervals: they are kept in static finals.
        AnalyzeConfig.applyDebugInterval(application);
        AnalyticsConfig.getInstance().init(application, productionId, debug);
        DataManager.getInstance().updateDynamicProperty();
        // Events sent before this point are stored by a task on the worker thread, after config
        // and properties are set up.
        EventDispatcher.start();
        TrackingManager.getInstance().start(application);
        EventSender.getInstance().scheduleHistoryUpload();
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public static synchronized String getUuid(Context context) {
        // The lock stops two first callers from each making and storing a different id. An empty
        // stored value counts as none.
        String uuid = PreferenceHelper.getString(context, "uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceHelper.putString(context, "uuid", uuid);
        }
        return uuid;
    }

    public static String getLuid() {
        return luid;
    }

    public static void setLuid(String luid) {
        AnalyzeManager.luid = luid;
        setUserProperty("luid", luid);
        // A null or empty luid here makes AnalyzeIdProvider fall back to the uuid again.
        DataManager.getInstance().updateDynamicProperty();
    }

    /**
     * Marks an intent that a notification opens, so its launch is counted with source 2.
     */
    public static void markPushIntent(Intent intent) {
        // Only adds an extra, so it must be the same intent the notification later opens.
        intent.putExtra("hms_push_click_intent", true);
    }

    public static void setUserProperty(String key, String value) {
        DataManager.getInstance().setUserProperty(key, value);
    }

    public static void setEventProperty(String key, String value) {
        DataManager.getInstance().setEventProperty(key, value);
    }
}
