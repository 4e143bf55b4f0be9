/*
 * Builds the coloured notification that adds a subtitle and a rounded badge drawn from the icon
 * path. createNotification inflates a collapsed and an expanded layout, fills both with the same
 * bindContent pass, then lets the base class build. The collapsed layout depends on the Android
 * version. Both layouts are shared with ColorStyle, which leaves the subtitle and badge views
 * untouched.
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
import com.minovex.push.util.BitmapUtils;
import com.minovex.push.util.DimensionUtils;

/**
 * 带有色块和按钮的通知样式
 */
public class ColorButtonStyle extends BaseNotificationStyle {

    /**
     * Each field is written only when present, so an empty title, text or colour leaves whatever
     * the layout defines. Both the colour and a background bitmap may be applied; the bitmap goes
     * into a separate view that is made visible.
     */
    private void bindContent(Context context, RemoteViews remoteViews, NotificationInfo info, PendingIntent pendingIntent) {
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

        String subtitle = info.getSubtitle();
        String iconPath = info.getIconPath();
        if (!TextUtils.isEmpty(subtitle)) {
            setViewText(remoteViews, R.id.push_subtitle, subtitle);
        }
        // The badge bitmap is built from iconPath with 64 dp, 34 dp and 17 dp arguments. The badge
        // container is shown only when a bitmap comes back; otherwise it keeps its layout
        // visibility.
        if (!TextUtils.isEmpty(iconPath)) {
            Bitmap iconBitmap = BitmapUtils.createRoundedRect(DimensionUtils.dpToPx(context, 64F), DimensionUtils.dpToPx(context, 34F), DimensionUtils.dpToPx(context, 17F), iconPath);
            if (iconBitmap != null) {
                setViewVisibility(remoteViews, R.id.push_badge, View.VISIBLE);
                setViewImage(remoteViews, R.id.push_badge_image, iconBitmap);
            }
        }

        // The whole root takes the tap intent, so tapping anywhere on either view fires it.
        setViewClickIntent(remoteViews, R.id.push_root, pendingIntent);
    }

    @Override
    public Notification createNotification(NotificationInfo info, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        RemoteViews shortView = new RemoteViews(context.getPackageName(), getLayoutId());
        RemoteViews longView = new RemoteViews(context.getPackageName(), getBigLayoutId());
        // The same binding runs on both views, since the system shows one or the other depending
        // on whether the notification is expanded.
        bindContent(context, shortView, info, pendingIntent);
        bindContent(context, longView, info, pendingIntent);
        return buildNotification(info, shortView, longView, builder);
    }

    /**
     * Android 12 (API 31) and later get a separate collapsed layout; the expanded layout is the
     * same on every version.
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
