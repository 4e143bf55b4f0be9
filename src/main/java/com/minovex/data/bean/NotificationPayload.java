package com.minovex.data.bean;

import com.minovex.common.notification.NotificationType;

/**
 * What a tapped notification asks the splash screen to open: its type, and for a SPECIFIC one the
 * mode and question id.
 */
public class NotificationPayload {
    private NotificationType type;
    /**
     * Both stay null until set; by the class rule, only a SPECIFIC payload uses them.
     */
    private String mode;
    private String question;

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
