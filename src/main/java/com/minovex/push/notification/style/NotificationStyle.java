package com.minovex.push.notification.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.minovex.push.notification.NotificationInfo;

/**
 * Each implementation is registered in NotificationFactory under a type key and builds both the
 * collapsed and expanded views.
 */
public interface NotificationStyle {

    /**
     * 构建通知
     *
     * @param info         NotificationInfo
     * @param context      context
     * @param builder      NotificationCompat.Builder
     * @param pendingIntent pendingIntent
     * @return Notification
     */
    Notification createNotification(NotificationInfo info, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent);
}
