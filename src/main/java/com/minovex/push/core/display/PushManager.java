/*
 * Sets up display of remote "online" pushes. start creates a high-importance channel on Android
 * 8.0 and later, then registers an OnlineDisplayHandler under "online" in HandlerRegistry, which
 * later routes requests to it. The handler asks the PushChecker and NotificationFactory whether to
 * show, builds a PendingIntent to the launch screen, lets the factory finish the notification and
 * posts it.
 */
package com.minovex.push.core.display;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.minovex.push.core.PushInitializer;
import com.minovex.push.data.NotificationBean;
import com.minovex.push.handler.DisplayHandler;
import com.minovex.push.handler.HandlerRegistry;
import com.minovex.push.handler.PushChecker;
import com.minovex.push.handler.PushRequest;
import com.minovex.push.notification.NotificationFactory;

public class PushManager {

    /** The channel that MinovexPushService checks before it shows a message. */
    public static final String CHANNEL_ID = "minovex-hms-notification-channel-01";

    public static PushManager getInstance() {
        return PushManager.Holder.instance;
    }

    /** Creates the push channel and registers the display of remote messages ("online"). */
    public void start(PushInitializer.InitParams params) {
        Vibratable effect = params.getEffect();
        Application application = params.getApplication();
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        // The registry is a map keyed by direction, so calling start again replaces the earlier
        // handler.
        HandlerRegistry.getInstance().register("online",
                new OnlineDisplayHandler(params.getChecker(), effect));
    }

    /**
     * Shows a remote message in its style. A tap opens the app's launch screen with the message's
     * data and the extra "hms_push_click_intent", which marks the start as one from a push.
     */
    private static class OnlineDisplayHandler implements DisplayHandler {

        private final PushChecker checker;
        private final Vibratable effect;

        OnlineDisplayHandler(PushChecker checker, Vibratable effect) {
            this.checker = checker;
            this.effect = effect;
        }

        @Override
        public boolean canShowInForeground(PushRequest pushRequest) {
            // Returning true means HandlerRegistry never blocks online pushes while the app is in
            // the foreground.
            return true;
        }

        @Override
        public boolean show(Context context, PushRequest request) {
            // Assumes every request routed to "online" is a NotificationBean; any other type
            // throws ClassCastException.
            NotificationBean bean = (NotificationBean) request;
            NotificationFactory factory = NotificationFactory.getInstance();
            // Either check failing stops here, before any intent is built.
            if (!checker.shouldShow(context, request) || !factory.canHandle("online", request)) {
                return false;
            }
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            intent.putExtras(bean.getData());
            intent.putExtra("hms_push_click_intent", true);
            // The push id's string hash is both the PendingIntent request code and the
            // notification id, so the same push id replaces its earlier notification and, with
            // FLAG_UPDATE_CURRENT, the earlier intent's extras. Example: id 42 gives
            // "42".hashCode() = 52*31+50 = 1662.
            int notificationId = String.valueOf(bean.getPushId()).hashCode();
            // FLAG_IMMUTABLE gives the explicit mutability flag Android 12 and later require.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            // Only the effect's type matters; the timings come from the shared static array.
            if (effect instanceof VibrationPattern) {
                builder.setVibrate(VibrationPattern.pattern);
            }
            Notification notification =
                    factory.buildNotification("online", request, context, builder, pendingIntent);
            // A null from the factory means it built nothing for this request, so nothing is
            // posted.
            if (notification == null) {
                return false;
            }
            NotificationManagerCompat.from(context).notify(notificationId, notification);
            return true;
        }
    }

    private static class Holder {
        private static final PushManager instance = new PushManager();
    }
}
