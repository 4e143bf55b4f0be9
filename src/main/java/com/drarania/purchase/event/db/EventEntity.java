package com.drarania.purchase.event.db;

/**
 * One purchase event as the library records it: an id and the event's JSON.
 */
public class EventEntity {
    /**
     * Plain holder; both fields stay null until their setters run.
     */
    private String eventId;
    private String eventJson;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventJson() {
        return eventJson;
    }

    public void setEventJson(String eventJson) {
        this.eventJson = eventJson;
    }
}
