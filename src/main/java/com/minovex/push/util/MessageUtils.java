package com.minovex.push.util;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

/**
 * Reads a remote message's data, delivered as the extras of an Intent: "hms_id" (the message id),
 * "hms_ttl_ts" (expiry, epoch ms), "hms_msg_type" ("command" for messages that are not shown), and
 * the display keys that NotificationBean reads.
 */
public class MessageUtils {

    public static String getMessageId(Intent intent) {
        return intent.getStringExtra("hms_id");
    }

    /** The expiry time in epoch ms, or -1 when the message has none. */
    public static long getTtl(Intent intent) {
        try {
            // A missing extra passes null, which also throws NumberFormatException, so a missing
            // value and a non-numeric one both give -1.
            return Long.parseLong(intent.getStringExtra("hms_ttl_ts"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static Bundle extractData(Intent intent) {
        Bundle extras = intent.getExtras();
        // A copy, so callers can change it without touching the intent's own extras.
        return extras != null ? new Bundle(extras) : new Bundle();
    }

    /** Notifications are allowed for the app and the channel is not switched off. */
    public static boolean hasChannelPermission(Context context, String channelId) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            return false;
        }
        // Before Android O there are no channels, so the app-wide switch decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // A channel not created yet doesn't block the message.
        return channel == null || channel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
    }

    public static boolean isCommand(Intent intent) {
        // An exact, case-sensitive match.
        return "command".equals(intent.getStringExtra("hms_msg_type"));
    }
}
