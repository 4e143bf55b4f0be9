/*
 * Plain holder for everything a style needs to draw one notification: texts, a colour string, an
 * icon path and up to three bitmaps. It also carries the type key that NotificationFactory uses to
 * pick the style. Converters fill it through the setters and styles read it back, and fields left
 * unset stay null.
 */
package com.minovex.push.notification;

import android.graphics.Bitmap;

public class NotificationInfo {

    /**
     * Passed to Color.parseColor by the colour styles, so it must be a form that method accepts,
     * such as "#RRGGBB"; any other string fails the build and the factory returns null.
     */
    private String backgroundColor;
    private String iconPath;
    private String subtitle;
    private String text;
    private String type;
    /**
     * No setter writes this field, so it keeps its default false and BaseNotificationStyle never
     * adds a heads-up view.
     */
    private boolean headsUp;
    private Bitmap image;
    private Bitmap backgroundImage;
    /**
     * Derived from image by the converters at 48 or 64 dp; only ImageStyle's collapsed view shows
     * it.
     */
    private Bitmap circleIcon;
    private String title;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public Bitmap getImage() {
        return image;
    }

    public Bitmap getBackgroundImage() {
        return backgroundImage;
    }

    public Bitmap getCircleIcon() {
        return circleIcon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHeadsUp() {
        return headsUp;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setCircleIcon(Bitmap circleIcon) {
        this.circleIcon = circleIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPriority(int priority) {
        // priority is ignored; heads-up stays off
    }
}
