package com.drarania.learningsanalyze.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored event: the commit (upload batch) it belongs to, when it was sent, its name, its
 * parameters as JSON text and its optional value.
 */
public class Event {
    /**
     * Not final: setCommitId can move the event to another commit.
     */
    private long commitId;
    private final long timestamp;
    private final String name;
    private final String params;
    private final Double value;

    public Event(long commitId, long timestamp, String name, String params, Double value) {
        this.commitId = commitId;
        this.timestamp = timestamp;
        this.name = name;
        this.params = params;
        this.value = value;
    }

    public long getCommitId() {
        return commitId;
    }

    public void setCommitId(long commitId) {
        this.commitId = commitId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }

    /**
     * Null when the event has no value; EventDao stores SQL NULL then.
     */
    public Double getValue() {
        return value;
    }

    /**
     * Null when the stored parameters are not valid JSON.
     */
    public static JSONObject toJson(Event event) {
        // The output holds name, timestamp, params as a nested object, and value only when
        // present. The commit id is left out.
        try {
            JSONObject json = new JSONObject();
            json.put("name", event.name);
            json.put("timestamp", event.timestamp);
            // The stored text is parsed back, so params must hold a JSON object; otherwise the
            // whole result is null.
            json.put("params", new JSONObject(event.params));
            if (event.value != null) {
                json.put("value", event.value.doubleValue());
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
