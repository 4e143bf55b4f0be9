/*
 * Holds one default notification's id and its title and content string resources, with the type
 * always DEFAULT.
 */
package com.minovex.common.notification;

public class NotificationItem {
    private final int id;
    private final int titleRes;
    private final int contentRes;
    private final NotificationType type;

    /**
     * There is no constructor that takes a type, so every item gets NotificationType.DEFAULT.
     */
    public NotificationItem(int id, int titleRes, int contentRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.contentRes = contentRes;
        this.type = NotificationType.DEFAULT;
    }

    public int getContentRes() {
        return contentRes;
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public NotificationType getType() {
        return type;
    }
}
