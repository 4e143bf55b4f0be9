/*
 * Decides whether a remote push may be shown, as a PushChecker subclass. A push whose extra JSON
 * has "filter" set to true is dropped if the app was already opened today. Every push then faces
 * the half-hour gap that NotificationHelper also enforces through the shared "push_last_show_time"
 * preference, and the parent checker decides last. The last-shown time is written before the
 * parent decides, so a push the parent rejects still starts a new window.
 */
package com.minovex.common.notification;

import android.content.Context;

import com.minovex.AppConfig;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.push.data.NotificationBean;
import com.minovex.push.handler.PushChecker;
import com.minovex.push.handler.PushRequest;

import com.minovex.adsdk.common.log.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class PushFilter extends PushChecker {

    /**
     * version is passed to PushChecker unchanged.
     */
    public PushFilter(int version) {
        super(version);
    }

    /**
     * Flattens the top-level JSON object into strings with optString, so nested objects and
     * numbers become their text form; null input returns null and malformed JSON throws
     * JSONException.
     */
    @SuppressWarnings("all")
    private Map<String, String> parseFilterMap(String json) throws JSONException {
        if (json == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonObject.optString(key);
            map.put(key, value);
        }

        return map;
    }

    /**
     * Only a "filter" value that reads "true", in any letter case, marks the push; a missing
     * extra, a missing key or invalid JSON all mean no filtering.
     */
    private boolean shouldFilter(NotificationBean bean) {
        String json = bean.getExtra();
        if (json == null) {
            return false;
        }
        try {
            Map<String, String> map = parseFilterMap(json);
            if (map == null) {
                return false;
            }
            boolean filter = false;
            if (map.get("filter") != null) {
                filter = parseBoolean(map.get("filter"));
            }
            return filter;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean shouldShow(Context context, PushRequest request) {
        // Drop pushes flagged with "filter" depending on the app's last open time.
        if (request instanceof NotificationBean) {
            if (shouldFilter((NotificationBean) request)) {
                // Same-day is judged by DateUtils.isSameDay between the stored app-open time and
                // now; flagged pushes on other days go on to the normal checks.
                if (DateUtils.isSameDay(new DateTime(AppConfig.INSTANCE.getAppOpenTime()),
                        new DateTime())) {
                    Logger2.info("filter push");
                    return false;
                }
            }
        }

        // The comparison uses <=, so a push exactly 30 minutes after the last one is still
        // blocked, while postNotification's < lets that case through.
        long last_show_time = PreferenceUtils.getLong(context, "push_last_show_time",
                0L);
        long currentTime = System.currentTimeMillis();
        // At most one notification per half hour while the limit is active.
        if (currentTime - last_show_time <= 1000 * 60 * 30
                && NotificationHelper.canShowNow()) {
            Logger2.info(
                    "Notification display failed because the notification has been displayed within half an hour");
            return false;
        }
        // Saved only when the gap check passes, before the parent checker runs.
        PreferenceUtils.putLong(context, "push_last_show_time",
                System.currentTimeMillis());
        return super.shouldShow(context, request);
    }

    /**
     * Comparison ignores letter case: "TRUE" and "True" give true, while "1", "yes" and null give
     * false.
     */
    public boolean parseBoolean(String jsonValue) {
        if (jsonValue == null) {
            return false;
        }

        jsonValue = jsonValue.toLowerCase(Locale.ROOT);
        return "true".equals(jsonValue);
    }
}
