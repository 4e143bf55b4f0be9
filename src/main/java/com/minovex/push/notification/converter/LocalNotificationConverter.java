/*
 * Reads a locally scheduled notification's content from the request's content map, looked up by
 * the request's content key, and copies it into a NotificationInfo. Bitmaps come from a file path
 * or app resources, and the background comes from NotificationIconLoader. supports and convert
 * make the same map lookup, so a request that passes supports reaches the field-copying path. On a
 * missing entry, convert returns an empty info whose null type gets no style.
 */
package com.minovex.push.notification.converter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.minovex.push.local.data.db.NotificationContentEntity;
import com.minovex.push.core.display.NotificationIconLoader;
import com.minovex.push.core.model.LocalNotificationRequest;
import com.minovex.push.notification.NotificationInfo;
import com.minovex.push.util.BitmapUtils;
import com.minovex.push.util.DimensionUtils;
import com.minovex.push.util.ResourceUtils;

public class LocalNotificationConverter implements NotificationConverter<LocalNotificationRequest> {

    /**
     * Tries sources in a fixed order. A non-empty file path wins, and its decode result, even
     * null, is returned without trying resources. Otherwise a non-zero resource id is decoded, and
     * only if that yields null is the resource looked up again by name. Returns null when neither
     * path nor id is set.
     */
    public static Bitmap decodeBitmap(Context context, NotificationContentEntity entity) {
        if (!TextUtils.isEmpty(entity.getImagePath())) {
            return BitmapFactory.decodeFile(entity.getImagePath());
        } else if (entity.getImageResId() != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), entity.getImageResId());
            if (bitmap != null) {
                return bitmap;
            }
            if (!TextUtils.isEmpty(entity.getImageResName())) {
                return BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getResourceId(context, entity.getImageResName()));
            }
        }
        return null;
    }

    @Override
    public NotificationInfo convert(LocalNotificationRequest request, Context context) {
        NotificationInfo info = new NotificationInfo();
        // With no map, or no entry for the key, an info with every field null is returned, and the
        // factory then finds no style for its null type.
        if (request.getContentMap() == null) {
            return info;
        }
        NotificationContentEntity entity = request.getContentMap().get(request.getContentKey());
        if (entity == null) {
            return info;
        }

        // The priority is handed over, but NotificationInfo discards it.
        info.setPriority(request.getNotification().getPriority());
        info.setType(entity.getType());
        info.setTitle(entity.getTitle());
        info.setText(entity.getText());
        info.setBackgroundColor(entity.getBackgroundColor());
        info.setIconPath(entity.getIconPath());
        info.setSubtitle(entity.getSubtitle());

        Bitmap mainImage = decodeBitmap(context, entity);
        info.setImage(mainImage);
        if (mainImage != null) {
            // The icon target is 48 dp on Android 12 (API 31) and later and 64 dp before,
            // converted to pixels for the current screen.
            int iconDimen = DimensionUtils.dpToPx(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 48.0F : 64.0F);
            Bitmap circleIcon = BitmapUtils.cropToHeight(iconDimen, mainImage);
            info.setCircleIcon(circleIcon);
        }

        Bitmap bg = NotificationIconLoader.loadIcon(context, entity);
        // For the image style a default background is substituted; colour styles keep no image so
        // the background colour shows.
        if (bg == null && TextUtils.equals("bg_image", entity.getType())) {
            bg = BitmapUtils.getAppIconBitmap(context);
        }
        info.setBackgroundImage(bg);

        return info;
    }

    @Override
    public boolean supports(LocalNotificationRequest request) {
        if (request.getContentMap() == null) {
            return false;
        }
        NotificationContentEntity entity = request.getContentMap().get(request.getContentKey());
        if (entity == null) {
            return false;
        }

        // Only the three types that NotificationFactory registers styles for are accepted;
        // TextUtils.equals treats a null type as no match.
        String type = entity.getType();
        return TextUtils.equals("bg_color", type)
                || TextUtils.equals("bg_color_btn", type)
                || TextUtils.equals("bg_image", type);

    }
}
