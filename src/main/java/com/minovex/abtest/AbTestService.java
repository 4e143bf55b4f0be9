package com.minovex.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.abtest.util.AbTestUtil;
import com.minovex.iap.hepler.IapService;
import com.minovex.reporting.CrashReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * The A/B test values of the user's group. No group has its own values yet, so every group gets
 * the same neutral defaults.
 */
public class AbTestService {

    public enum AbTestKey {
        INTERSTITIAL_INTERVAL_TIME("interstitial_interval_time"),
        AUTO_COMPLETE_THRESHOLD("auto_complete_threshold"),
        EASY_AUTO_COMPLETE_THRESHOLD("easy_auto_complete_threshold");

        private final String name;

        AbTestKey(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The map holds Number so that it can store both int and float values; each getter converts to
     * its own type.
     */
    private final Map<String, Number> config = new HashMap<>();
    private String groupId = "";
    private String abTestTag = "";

    /**
     * Loads the values of the user's group. A count of 0 or more puts the user into that group
     * (debug menu); -1 keeps the persisted group.
     */
    public void init(Context context, CrashReporter crashReporter, IapService iapService, int count) {
        // Overwrites the stored group before getGroupId reads it below, so the chosen group also
        // holds on later launches.
        if (count >= 0) {
            AbTestUtil.setLongValue(context, AbTestManager.KEY_GROUP_ID, count);
        }
        groupId = AbTestManager.getInstance().getGroupId(context);
        // For example, group 42 gives the tag "group_42".
        abTestTag = "group_" + groupId;
        // Every group gets the same values: 30 seconds between interstitials and 0.5 for both
        // thresholds.
        config.put(AbTestKey.INTERSTITIAL_INTERVAL_TIME.getName(), 30);
        config.put(AbTestKey.AUTO_COMPLETE_THRESHOLD.getName(), 0.5f);
        config.put(AbTestKey.EASY_AUTO_COMPLETE_THRESHOLD.getName(), 0.5f);
    }

    public boolean isExistAbTestKey(AbTestKey key) {
        return config.containsKey(key.getName());
    }

    /**
     * Seconds between two interstitial ads.
     */
    public int getInterstitialIntervalTime() {
        // Throws if init has not run, because get then returns null for the missing key.
        return config.get(AbTestKey.INTERSTITIAL_INTERVAL_TIME.getName()).intValue();
    }

    public float getAutoCompleteThreshold() {
        return config.get(AbTestKey.AUTO_COMPLETE_THRESHOLD.getName()).floatValue();
    }

    public float getEasyAutoCompleteThreshold() {
        return config.get(AbTestKey.EASY_AUTO_COMPLETE_THRESHOLD.getName()).floatValue();
    }

    /**
     * The group whose events the server sends.
     */
    public String getActiveTestGroup() {
        return groupId;
    }

    public String getAbTestTag() {
        return abTestTag;
    }

    /**
     * A replayed record brings the tag it was recorded with.
     */
    public void setAbTestTag(String abTestTag) {
        this.abTestTag = abTestTag;
    }

    /**
     * The tag followed by the tags the user was dyed with.
     */
    public String getAbTestTagPlus() {
        String dyedTags = AbTestManager.getInstance().getDyedTags();
        // With tags "a" and "b" dyed, this returns "group_42,a,b".
        return TextUtils.isEmpty(dyedTags) ? abTestTag : abTestTag + "," + dyedTags;
    }
}
