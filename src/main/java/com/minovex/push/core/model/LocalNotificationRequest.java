package com.minovex.push.core.model;

import com.minovex.push.handler.PushRequest;
import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.Map;

/**
 * A local push to show: its contents by key (one per language or variant) and the key to show.
 */
public class LocalNotificationRequest implements PushRequest {

    private final String pushId;
    /**
     * Kept as passed in, not copied, so changes the caller makes to the map later show here too.
     */
    private final Map<String, NotificationContentEntity> contentMap;
    /**
     * Names the entry of contentMap to show.
     */
    private final String contentKey;
    private final Notification notification;

    public LocalNotificationRequest(String pushId, Map<String, NotificationContentEntity> contentMap,
                                    String contentKey, Notification notification) {
        this.pushId = pushId;
        this.contentMap = contentMap;
        this.contentKey = contentKey;
        this.notification = notification;
    }

    public String getPushId() {
        return pushId;
    }

    public Map<String, NotificationContentEntity> getContentMap() {
        return contentMap;
    }

    public String getContentKey() {
        return contentKey;
    }

    public Notification getNotification() {
        return notification;
    }

    /** How the push is posted. */
    public static class Notification {

        /**
         * Passed through as given; no range is checked here.
         */
        private final int priority;

        public Notification(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }
}
