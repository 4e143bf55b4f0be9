/*
 * Keeps the identifiers used to tag ad events: one lazily created session id, a random request id
 * per ad unit, the current position per placement, a show id per placement-and-position pair, and
 * a show start time per ad unit. Position and show id lookups fall back to "void", and start time
 * to -1, when nothing was recorded.
 */
package com.minovex.adsdk.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A single instance through the holder idiom; the JVM creates it the first time getInstance is
 * called.
 */
public class AdSessionTracker {

    private static class SingletonHolder {
        private static final AdSessionTracker instance = new AdSessionTracker();
    }

    private String sessionId;

    private final Map<String, String> requestIds = new HashMap<>();

    private final Map<String, String> positions = new HashMap<>();

    private final Map<String, String> showIds = new HashMap<>(); // key 用 placement + position

    private final Map<String, Long> showStartTimes = new HashMap<>();

    public static AdSessionTracker getInstance() {
        return SingletonHolder.instance;
    }

    public String getPosition(String placement) {
        if (positions.containsKey(placement)) {
            return positions.get(placement);
        }
        return "void";
    }

    /**
     * Creates and keeps a request id on first lookup; resetRequestId replaces it with a new one
     * for the next request.
     */
    public String getRequestId(String adUnit) {
        if (!requestIds.containsKey(adUnit)) {
            requestIds.put(adUnit, UUID.randomUUID().toString());
        }

        return requestIds.get(adUnit);
    }

    public String getShowId(String placement, String position) {
        String key = placement + "" + position;
        if (showIds.containsKey(key)) {
            return showIds.get(key);
        }
        return "void";
    }

    public long getShowStartTime(String adUnit) {
        if (showStartTimes.containsKey(adUnit)) {
            return showStartTimes.get(adUnit);
        }
        return -1;
    }

    public String getSessionId() {
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public void setPosition(String placement, String position) {
        this.positions.put(placement, position);
    }

    /**
     * The show id key is a plain concatenation of placement and position, e.g. "home" and "top"
     * give "hometop", the same key that getShowId builds.
     */
    public void setPositionAndShowId(String placement, String position, String showId) {
        this.positions.put(placement, position);
        String key = placement + this.positions.get(placement);
        this.showIds.put(key, showId);
    }

    public void resetRequestId(AdUnit adUnit) {
        if (adUnit == null) {
            return;
        }

        String key = adUnit.getAdUnitId();
        this.requestIds.put(key, UUID.randomUUID().toString());
    }

    public void markShowStart(String adUnit) {
        this.showStartTimes.put(adUnit, System.currentTimeMillis());
    }

    private AdSessionTracker() {
    }
}
