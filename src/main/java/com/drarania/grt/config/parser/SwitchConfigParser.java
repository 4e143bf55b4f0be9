package com.drarania.grt.config.parser;

import com.drarania.grt.event.adapter.ConfigItem;

import java.util.List;

import org.json.JSONObject;

/**
 * The "switch" section of the config. No config item of this app acts on it, so it adds none.
 */
public class SwitchConfigParser {
    /**
     * Adds nothing, so a missing or malformed section never fails here.
     */
    public static void parse(List<ConfigItem> items, JSONObject data) {
    }
}
