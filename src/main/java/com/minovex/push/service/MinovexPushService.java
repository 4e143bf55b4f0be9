/*
 * Receives Firebase Cloud Messaging callbacks and filters each incoming message through a fixed
 * sequence of checks. Messages that pass are posted as notifications, and each rejection reports
 * its own code through ReportLogger.reportOnline. Message ids seen in this process are kept in a
 * static set to drop duplicates. New tokens are stored on the current PushRecord and registered
 * through a TokenRegister on the WorkHandler.
 */
package com.minovex.push.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.minovex.push.PushConfig;
import com.minovex.push.report.LogReporter;
import com.minovex.push.data.NotificationBean;
import com.minovex.push.data.PushData;
import com.minovex.push.data.PushRecord;
import com.minovex.push.debug.PushDebugActivity;
import com.minovex.push.handler.HandlerRegistry;
import com.minovex.push.remote.TokenRegister;
import com.minovex.push.util.LogUtils;
import com.minovex.push.util.MessageUtils;
import com.minovex.push.util.ReportLogger;
import com.minovex.push.work.WorkHandler;

import java.util.HashSet;
import java.util.Set;

public class MinovexPushService extends FirebaseMessagingService {

    /**
     * Shared by all instances for the life of the process. Ids are added only after the init,
     * empty-id, TTL and duplicate checks pass, and this class never removes them.
     */
    private static final Set<String> receivedMessageIds = new HashSet<>();

    private void showNotification(NotificationBean notificationBean) {
        // Notifications are shown through HandlerRegistry with the source tag online.
        HandlerRegistry.getInstance().show(this, "online", notificationBean);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Exceptions from the base class's intent handling are caught and printed instead of
        // propagating out of this method.
        try {
            super.handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        if (LogUtils.isEnabled()) {
            LogUtils.log("MinovexPushService: onMessageReceived " + message + " from:" + message.getFrom());
        }
        Intent intent = message.toIntent();
        String messageId = MessageUtils.getMessageId(intent);
        // The init check runs first, so code 1003 is reported even when the message id is empty.
        if (!PushConfig.isInitialized()) {
            LogUtils.logRemote("MinovexPushService: onMessageReceived  push sdk not init");
            ReportLogger.reportOnline(messageId, 1003);
            return;
        }
        // An empty id cannot be tracked in the seen-id set, so it is rejected with 1005.
        if (TextUtils.isEmpty(messageId)) {
            ReportLogger.reportOnline(messageId, 1005);
            return;
        }
        long ttl = MessageUtils.getTtl(intent);
        if (LogUtils.isEnabled()) {
            LogUtils.log("MinovexPushService: onMessageReceived hmsTtlTs :" + ttl);
        }
        // The TTL is compared as an absolute time in epoch milliseconds, and -1 means no expiry. A
        // ttl of 1000 with a current time of 2000 is rejected with 1010.
        if (ttl != -1 && System.currentTimeMillis() > ttl) {
            ReportLogger.reportOnline(messageId, 1010);
            return;
        }

        if (receivedMessageIds.contains(messageId)) {
            ReportLogger.reportOnline(messageId, 1011);
            return;
        }
        // The id test_code, compared case-insensitively, is never recorded, so it can be delivered
        // repeatedly.
        if (!"test_code".equalsIgnoreCase(messageId)) {
            receivedMessageIds.add(messageId);
        }

        // The message is tagged and reported before the enable and permission checks, so
        // LogReporter also sees messages that are later dropped.
        intent.putExtra("hms_source", "push");
        LogReporter.report(messageId, "online", MessageUtils.extractData(intent));
        if (!PushData.getInstance().isPushEnabled()) {
            LogUtils.log("MinovexPushService: onMessageReceived , not enable, skip");
            ReportLogger.reportOnline(messageId, 1002);
            return;
        }

        // Checks permission for this app's notification channel id; without it the message is
        // dropped with 1001.
        if (!MessageUtils.hasChannelPermission(getApplicationContext(), "minovex-hms-notification-channel-01")) {
            LogUtils.log("MinovexPushService: onMessageReceived , no permissions, skip");
            ReportLogger.reportOnline(messageId, 1001);
            return;
        }
        // Command messages are reported with 1004 and never shown as notifications.
        if (MessageUtils.isCommand(intent)) {
            ReportLogger.reportOnline(messageId, 1004);
            LogUtils.log("MinovexPushService: onMessageReceived, command type, skip");
            return;
        }

        final NotificationBean notificationBean = new NotificationBean(intent);
        // The bean is built from the intent on the receiving thread, and the notification is shown
        // from the WorkHandler.
        WorkHandler.post(() -> showNotification(notificationBean));
    }


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        LogUtils.log("MinovexPushService: onNewToken :[" + token + "]");
        // Before init, or when there is no request record, the token is logged and dropped without
        // being saved.
        if (!PushConfig.isInitialized()) {
            LogUtils.log("MinovexPushService: onNewToken : sdk not init.");
            return;
        }
        final PushRecord record = PushData.getInstance().getRequestData();
        if (record == null) {
            LogUtils.log("MinovexPushService: onNewToken : requestData is null.");
            return;
        }
        // The token is set on the shared record before the register call is queued, so
        // registration sends the new value. The debug activity also keeps it as the last token.
        record.setToken(token);

        PushDebugActivity.setLastToken(token);
        WorkHandler.post(() -> new TokenRegister(PushConfig.isDebugEnabled()).register(record));
    }


}
