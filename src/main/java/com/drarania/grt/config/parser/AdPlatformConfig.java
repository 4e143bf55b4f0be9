/*
 * Parses the config's "ad_platform" array into one AdRevenueAdapter per entry, each wrapping an
 * AdPlatformConfig with that entry's event name and the targets this code recognises.
 */
package com.drarania.grt.config.parser;

import com.drarania.analyze.target.AnalyticsTarget;
import com.drarania.grt.event.adapter.AdRevenueAdapter;
import com.drarania.grt.event.adapter.ConfigItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An "ad_platform" entry of the config: each ad revenue is logged under event_name to the
 * targets it names, e.g. {"event_name": "grt_ad_revenue", "targets": ["learnings", "firebase"]}.
 */
public class AdPlatformConfig {
    private final String eventName;
    private final AnalyticsTarget[] targets;

    AdPlatformConfig(String eventName, AnalyticsTarget[] targets) {
        this.eventName = eventName;
        this.targets = targets;
    }

    /**
     * A missing section adds nothing. An entry that is not an object or lacks event_name throws
     * JSONException out of the loop, and items added for earlier entries stay in the list.
     */
    public static void parse(List<ConfigItem> items, JSONObject data) throws JSONException {
        JSONArray section = data.optJSONArray("ad_platform");
        if (section == null) return;
        for (int i = 0; i < section.length(); i++) {
            JSONObject entry = section.getJSONObject(i);
            List<AnalyticsTarget> targets = new ArrayList<>();
            JSONArray names = entry.optJSONArray("targets");
            // Without a "targets" array the loop does not run and the entry gets an empty target
            // list.
            for (int j = 0; names != null && j < names.length(); j++) {
                try {
                    // Upper-casing with Locale.ROOT maps "learnings" to LEARNINGS on any device
                    // locale, a Turkish one included.
                    targets.add(AnalyticsTarget.valueOf(names.getString(j).toUpperCase(Locale.ROOT)));
                } catch (IllegalArgumentException e) {
                    // A target not known to this version is skipped.
                }
            }
            // An entry whose targets are all unknown still adds an item, with an empty array
            // rather than null.
            items.add(new AdRevenueAdapter(new AdPlatformConfig(entry.getString("event_name"),
                    targets.toArray(new AnalyticsTarget[0]))));
        }
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The internal array itself, so a caller that changes it changes this config.
     */
    public AnalyticsTarget[] getTargets() {
        return targets;
    }

    @Override
    public String toString() {
        return "ad_platform " + eventName;
    }
}
