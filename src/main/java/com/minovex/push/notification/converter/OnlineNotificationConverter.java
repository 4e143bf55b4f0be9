/*
 * Maps a NotificationBean received online into a NotificationInfo field by field, loading the main
 * and background images from their URLs through BitmapUtils. The main image also yields a smaller
 * icon copy. The background falls back to the app icon only for the image style. supports checks
 * the same type against the three style keys the factory registers.
 */
package com.minovex.push.notification.converter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.minovex.push.data.NotificationBean;
import com.minovex.push.notification.NotificationInfo;
import com.minovex.push.util.BitmapUtils;
import com.minovex.push.util.DimensionUtils;

public class OnlineNotificationConverter implements NotificationConverter<NotificationBean> {

    @Override
    public NotificationInfo convert(NotificationBean notificationBean, Context context) {
        NotificationInfo info = new NotificationInfo();
        info.setType(notificationBean.getType());
        // Priority is passed on, but NotificationInfo ignores it.
        info.setPriority(notificationBean.getPriority());
        info.setTitle(notificationBean.getTitle());
        info.setText(notificationBean.getText());
        info.setBackgroundColor(notificationBean.getBackgroundColor());
        info.setIconPath(notificationBean.getIconPath());
        info.setSubtitle(notificationBean.getSubtitle());
        // Image loading returns a Bitmap inside convert, so the caller waits for it before the
        // notification is built; a null result leaves the image and icon unset.
        Bitmap mainImage = BitmapUtils.loadBitmap(context, notificationBean.getImageUrl());
        info.setImage(mainImage);
        if (mainImage != null) {
            // 48 dp from Android 12 (API 31) onward, 64 dp before.
            int iconDimen = DimensionUtils.dpToPx(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 48.0F : 64.0F);
            Bitmap circleIcon = BitmapUtils.cropToHeight(iconDimen, mainImage);
            info.setCircleIcon(circleIcon);
        }
        Bitmap bg = BitmapUtils.loadBitmap(context, notificationBean.getBackgroundImageUrl());
        // For the image style, falls back to the default background when the URL is absent or
        // fails to load; colour styles keep no image so the background colour shows.
        if (bg == null && TextUtils.equals("bg_image", notificationBean.getType())) {
            bg = BitmapUtils.getAppIconBitmap(context);
        }
        info.setBackgroundImage(bg);
        return info;
    }

    @Override
    public boolean supports(NotificationBean notificationBean) {
        String type = notificationBean.getType();
        return TextUtils.equals("bg_color", type)
                || TextUtils.equals("bg_color_btn", type)
                || TextUtils.equals("bg_image", type);
    }
}
