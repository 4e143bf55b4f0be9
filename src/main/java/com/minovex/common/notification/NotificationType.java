package com.minovex.common.notification;

/**
 * What a notification opens; the name travels in the splash intent's "type" extra.
 */
public enum NotificationType {
    DEFAULT("default"),
    SPECIFIC("specific"),
    DC("dc"),
    START_OR_RESUME_NEW_GAME("start_or_resume_new_game"),
    ACTIVITY("activity"),
    ;

    private final String name;

    NotificationType(String name) {
        this.name = name;
    }

    /**
     * getName() returns this lowercase text, which differs from the constant's own name()
     * spelling.
     */
    public String getName() {
        return name;
    }
}
