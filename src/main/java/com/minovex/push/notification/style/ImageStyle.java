/*
 * Builds the picture notification. Title, text and the tap intent go into both views, while
 * bitmaps are placed per view: the background and the small icon copy in the collapsed view, the
 * full image in the expanded one. Converters fall back to the app icon for this type, so the
 * background is missing only if that also yields nothing.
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

public class ImageStyle extends BaseNotificationStyle {

    /**
     * Unlike the colour styles, no background colour is applied, so the info's colour, subtitle
     * and icon path go unused here.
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
        setViewClickIntent(remoteViews, R.id.push_root, pendingIntent);
    }

    @Override
    public Notification createNotification(NotificationInfo info, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        RemoteViews shortView = new RemoteViews(context.getPackageName(), getLayoutId());
        RemoteViews longView = new RemoteViews(context.getPackageName(), getBigLayoutId());
        bindContent(shortView, info, pendingIntent);
        bindContent(longView, info, pendingIntent);
        // Background and icon are set only on the collapsed view; the expanded layout gets
        // neither.
        Bitmap bgPic = info.getBackgroundImage();
        if (bgPic != null) {
            setViewVisibility(shortView, R.id.push_background, View.VISIBLE);
            setViewImage(shortView, R.id.push_background, bgPic);
        }
        Bitmap circleIcon = info.getCircleIcon();
        if (circleIcon != null) {
            setViewImage(shortView, R.id.push_image, circleIcon);
        }
        // The expanded view shows the full-size image in the same view id that holds the icon in
        // the collapsed view.
        Bitmap image = info.getImage();
        if (image != null) {
            setViewImage(longView, R.id.push_image, image);
        }
        return buildNotification(info, shortView, longView, builder);
    }

    /**
     * Collapsed layout from API 31 on, legacy before it; the expanded layout does not vary.
     */
    public int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return R.layout.push_image_small;
        }
        return R.layout.push_image_small_legacy;
    }

    public int getBigLayoutId() {
        return R.layout.push_image_big;
    }

}
