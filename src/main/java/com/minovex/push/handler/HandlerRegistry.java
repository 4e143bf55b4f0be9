/*
 * Routes push display requests by direction string to the DisplayHandler registered for it. show
 * reports code 1003 when no handler exists; when the app is in the foreground and the handler
 * declines foreground display, it reports code 1006 and returns false. Otherwise the handler's own
 * result is returned. The registry is a singleton over a plain HashMap.
 */
package com.minovex.push.handler;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.push.core.model.LocalNotificationRequest;
import com.minovex.push.data.NotificationBean;
import com.minovex.push.provider.HmsContentProvider;
import com.minovex.push.util.LogUtils;
import com.minovex.push.util.ReportLogger;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {

    private static class Holder {
        private static final HandlerRegistry INSTANCE = new HandlerRegistry();
    }

    public static HandlerRegistry getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * One handler per direction key such as "online" or "local"; a later registration under the
     * same key wins.
     */
    private final Map<String, DisplayHandler> handlers = new HashMap<>();

    private HandlerRegistry() {
    }

    public void register(String direction, DisplayHandler handlerPush) {
        handlers.put(direction, handlerPush);
    }

    public boolean show(Context context, String direction, PushRequest notificationRequest) {
        DisplayHandler displayPush = handlers.get(direction);
        if (displayPush == null) {
            LogUtils.log("local push show fail, because displayPush is null");
            // No push id is passed here, unlike the 1006 reports below.
            ReportLogger.reportLocal(null, 1003);
            return false;
        }
        if (HmsContentProvider.appIsForeground()
                && !displayPush.canShowInForeground(notificationRequest)) {
            // Each cast assumes the request type that matches its direction; any other direction
            // is logged but not reported.
            if (TextUtils.equals(direction, "online")) {
                ReportLogger.reportOnline(((NotificationBean) notificationRequest).getPushId(),
                        1006);
            } else if (TextUtils.equals(direction, "local")) {
                ReportLogger.reportLocal(((LocalNotificationRequest) notificationRequest).getPushId(),
                        1006);
            }
            LogUtils.log("local push show fail, because app is foreground and"
                    + " foreground notification interface return false");
            return false;
        }
        return displayPush.show(context, notificationRequest);
    }
}
