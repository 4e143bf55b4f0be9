/*
 * A snapshot of the user properties that apply from one commit onward. The map is copied into a
 * JSONObject at construction, so later map changes leave it as it was.
 */
package com.drarania.learningsanalyze.entity;

import org.json.JSONObject;

import java.util.Map;

/**
 * The user properties as they stood from a commit on.
 */
public class UserProperty {
    private final long commitId;
    private final JSONObject properties;

    public UserProperty(long commitId, Map<String, String> properties) {
        this.commitId = commitId;
        this.properties = new JSONObject(properties);
    }

    public long getCommitId() {
        return commitId;
    }

    public JSONObject toJson() {
        return properties;
    }
}
