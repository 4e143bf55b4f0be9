/*
 * Builds the plain coloured notification. Title, text, background colour and an optional
 * background bitmap are bound identically into a collapsed and an expanded view, which the base
 * class then builds. Converters supply a background bitmap for this type only when the loader or
 * URL yields one; otherwise the colour shows alone.
 */
package com.minovex.push.notification.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.vitastudio.sudoku.R;
import com.minovex.push.notification.NotificationInfo;

/**
 * 带底色的通知栏样式
 */
public class ColorStyle extends BaseNotificationStyle {

    /**
     * Empty strings and a null bitmap are skipped, leaving the layout defaults. For example, an
     * info with title "Hi", no text and colour "#3366FF" sets only the title and the root colour,
     * plus the tap intent.
     */
    private void bindContent(RemoteViews remoteViews, NotificationInfo info, PendingIntent pendingIntent) {
        String title = info.getTitle();
        if (!TextUtils.isEmpty(title)) {
            setViewText(remoteViews, R.id.push_title, title);
        }
        String text = info.getText();
        if (!TextUtils.isEmpty(text)) {
            setViewText(remoteViews, R.id.push_text, text);
        }
        String bg = info.getBackgroundColor();
        if (!TextUtils.isEmpty(bg)) {
            setViewBackgroundColor(remoteViews, R.id.push_root, bg);
        }
        Bitmap bgPic = info.getBackgroundImage();
        if (bgPic != null) {
            setViewVisibility(remoteViews, R.id.push_background, View.VISIBLE);
            setViewImage(remoteViews, R.id.push_background, bgPic);
        }
        setViewClickIntent(remoteViews, R.id.push_root, pendingIntent);
    }

    @Override
    public Notification createNotification(NotificationInfo info, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        RemoteViews shortView = new RemoteViews(context.getPackageName(), getLayoutId());
        RemoteViews longView = new RemoteViews(context.getPackageName(), getBigLayoutId());
        bindContent(shortView, info, pendingIntent);
        bindContent(longView, info, pendingIntent);
        return buildNotification(info, shortView, longView, builder);
    }

    /**
     * Same version switch as ColorButtonStyle: the newer collapsed layout from API 31, the legacy
     * one before it.
     */
    public int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return R.layout.push_color_small;
        }
        return R.layout.push_color_small_legacy;
    }

    public int getBigLayoutId() {
        return R.layout.push_color_big;
    }

}
