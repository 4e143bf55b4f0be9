/*
 * Copies one row of the notification_content table out of a Cursor into final fields, all read
 * once in the constructor. The caller must position the cursor on the row before constructing.
 * Each of the eleven columns is looked up by name with getColumnIndexOrThrow, so a cursor that
 * lacks any of them throws IllegalArgumentException instead of reading the wrong column. The
 * table's id, push_id and content_key columns are not read.
 */
package com.minovex.push.local.data.db;

import android.database.Cursor;

/**
 * One row of PushDatabase's notification_content table: what a local push shows.
 */
public class NotificationContentEntity {

    private final String type;
    private final String title;
    private final String text;
    private final String subtitle;
    private final String backgroundColor;
    private final String iconPath;
    private final int iconResId;
    private final String iconResName;
    private final String imagePath;
    private final int imageResId;
    private final String imageResName;

    /**
     * The icon and the image each come in three forms: a file path, a resource id and a resource
     * name. The getters return all three, and the caller chooses which form to use.
     */
    public NotificationContentEntity(Cursor cursor) {
        type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
        subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle"));
        backgroundColor = cursor.getString(cursor.getColumnIndexOrThrow("background_color"));
        iconPath = cursor.getString(cursor.getColumnIndexOrThrow("icon_path"));
        iconResId = cursor.getInt(cursor.getColumnIndexOrThrow("icon_res_id"));
        iconResName = cursor.getString(cursor.getColumnIndexOrThrow("icon_res_name"));
        imagePath = cursor.getString(cursor.getColumnIndexOrThrow("image_path"));
        imageResId = cursor.getInt(cursor.getColumnIndexOrThrow("image_res_id"));
        imageResName = cursor.getString(cursor.getColumnIndexOrThrow("image_res_name"));
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconResName() {
        return iconResName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getImageResName() {
        return imageResName;
    }
}
