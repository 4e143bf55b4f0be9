/*
 * Shared base for the three styles: thin wrappers over RemoteViews setters, plus the final step
 * that hands the collapsed and expanded views to the builder and builds. Subclasses bind content
 * into both views first and call buildNotification last.
 */
package com.minovex.push.notification.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.minovex.push.notification.NotificationInfo;

public abstract class BaseNotificationStyle implements NotificationStyle {

    /**
     * The expanded view is set both as the legacy content and as the big content view, and the
     * collapsed one as the custom content view. The notification dismisses itself when tapped, and
     * the title doubles as the ticker text.
     */
    protected Notification buildNotification(NotificationInfo info, RemoteViews shortView, RemoteViews longView, NotificationCompat.Builder builder) {
        builder.setContent(longView)
                .setCustomContentView(shortView)
                .setCustomBigContentView(longView)
                .setTicker(info.getTitle())
                .setAutoCancel(true);

        //is heads-up
        if (info.isHeadsUp()) {
            builder.setCustomHeadsUpContentView(shortView);
        }
        return builder.build();
    }

    protected void setViewBackgroundColor(RemoteViews remoteViews, int id, String color) {
        // Color.parseColor throws IllegalArgumentException on a malformed string; nothing here
        // catches it, so it reaches the catch in NotificationFactory.buildNotification.
        remoteViews.setInt(id, "setBackgroundColor", Color.parseColor(color));
    }

    protected void setViewImage(RemoteViews remoteViews, int id, Bitmap bitmap) {
        remoteViews.setImageViewBitmap(id, bitmap);
    }

    protected void setViewClickIntent(RemoteViews remoteViews, int id, PendingIntent intent) {
        remoteViews.setOnClickPendingIntent(id, intent);
    }

    protected void setViewText(RemoteViews remoteViews, int id, String text) {
        remoteViews.setTextViewText(id, text);
    }

    protected void setViewVisibility(RemoteViews remoteViews, int id, int visibility) {
        remoteViews.setViewVisibility(id, visibility);
    }
}
