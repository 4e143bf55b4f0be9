/*
 * Turns a push request into a built Android notification through two lookups. The caller's key
 * ("online" or "local") picks a converter that reads the request into a NotificationInfo. That
 * info's own type ("bg_color", "bg_color_btn" or "bg_image") then picks the style that lays out
 * the views and builds the notification. canHandle lets callers check first, and buildNotification
 * returns null when either lookup finds nothing or any step throws. A single lazily created
 * instance holds both registries, which the constructor fills once and which are only read
 * afterwards.
 */
package com.minovex.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.minovex.push.handler.PushRequest;
import com.minovex.push.notification.converter.LocalNotificationConverter;
import com.minovex.push.notification.converter.NotificationConverter;
import com.minovex.push.notification.converter.OnlineNotificationConverter;
import com.minovex.push.notification.style.ColorButtonStyle;
import com.minovex.push.notification.style.ColorStyle;
import com.minovex.push.notification.style.ImageStyle;
import com.minovex.push.notification.style.NotificationStyle;

import java.util.HashMap;
import java.util.Map;

public class NotificationFactory {

    /**
     * Keyed by the caller-supplied source type. The raw type lets one map hold converters for
     * different request classes, so matching the key to the request's class is left to callers.
     */
    private final Map<String, NotificationConverter> converters = new HashMap<>();
    /**
     * Keyed by NotificationInfo.getType(), which the converters copy from the request, not by the
     * caller's key.
     */
    private final Map<String, NotificationStyle> styles;

    public static NotificationFactory getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns false for an unknown key; otherwise defers to the converter, which accepts only the
     * three style types registered below.
     */
    public boolean canHandle(String type, PushRequest request) {
        NotificationConverter converter = converters.get(type);
        if (converter == null) {
            return false;
        } else {
            return converter.supports(request);
        }
    }

    public Notification buildNotification(String type, PushRequest request, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        NotificationConverter converter = converters.get(type);
        if (converter == null) {
            return null;
        }
        // Any failure in converting, image loading or view binding, such as an unparseable colour
        // string, is printed and becomes a null result instead of propagating.
        try {
            NotificationInfo info = converter.convert(request, context);
            // An info whose type has no registered style, for example the empty info a local
            // converter returns when its entry is missing, gets no style, and the method falls
            // through to null.
            NotificationStyle style = styles.get(info.getType());
            if (style != null) {
                return style.createNotification(info, context, builder, pendingIntent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    private NotificationFactory() {
        converters.put("online", new OnlineNotificationConverter());
        converters.put("local", new LocalNotificationConverter());
        styles = new HashMap<>();
        styles.put("bg_color", new ColorStyle());
        styles.put("bg_color_btn", new ColorButtonStyle());
        styles.put("bg_image", new ImageStyle());
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final NotificationFactory instance = new NotificationFactory();
    }

}
