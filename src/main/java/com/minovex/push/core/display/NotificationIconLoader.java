/*
 * Turns a notification content entity into a Bitmap icon, trying a file path, then a resource id,
 * then a resource looked up by name, and returns null when none applies.
 */
package com.minovex.push.core.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.minovex.push.local.data.db.NotificationContentEntity;
import com.minovex.push.util.ResourceUtils;

public class NotificationIconLoader {

    public static Bitmap loadIcon(Context context, NotificationContentEntity entity) {
        // A non-empty path wins even if decoding fails: the null from decodeFile is returned
        // without trying resources.
        if (!TextUtils.isEmpty(entity.getIconPath())) {
            return BitmapFactory.decodeFile(entity.getIconPath());
        }
        // Id 0 means no resource, so the name fallback is reached only after a nonzero id fails to
        // decode.
        if (entity.getIconResId() != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), entity.getIconResId());
            if (bitmap != null) {
                return bitmap;
            } else {
                // fall back to looking the resource up by its name
                if (!TextUtils.isEmpty(entity.getIconResName())) {
                    return BitmapFactory.decodeResource(context.getResources(),
                            ResourceUtils.getResourceId(context, entity.getIconResName()));
                }
            }
        }
        return null;
    }
}
