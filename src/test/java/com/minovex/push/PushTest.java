/*
 * Exercises the push module under Robolectric: a delivered message becoming a posted notification,
 * the enable switch and the shared last-shown time suppressing it, the notification permission
 * request and its answer, and token registration over HTTP. Work posted to the push work thread is
 * awaited with drain, so assertions run only after that thread has handled everything posted
 * before.
 */
package com.minovex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.minovex.common.notification.PushFilter;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.push.core.PushInitializer;
import com.minovex.push.debug.PushDebugActivity;
import com.minovex.push.network.HttpClientFactory;
import com.minovex.push.permission.PermissionCallback;
import com.minovex.push.service.MinovexPushService;
import com.minovex.push.work.WorkHandler;
import com.minovex.ui.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void startPush() {
        app = RuntimeEnvironment.getApplication();
        // The flag is cleared before each test so that PushConfig.init below initialises again,
        // instead of finding the flag set by an earlier test in the same process.
        PushInitializer.initialized = false;
        // as the app's start installs it (SdkInitializer.initPush)
        PushConfig.init(app, new PushFilter(1));
        PushConfig.setEnabled(true);
    }

    /** A message that FCM delivers passes the service's checks and is posted in its style; a tap opens the app with the message's data. */
    @Test
    public void remoteMessageBecomesNotification() throws Exception {
        deliverMessage("message-1");

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("A new daily challenge", notification.tickerText.toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("dc", tap.getStringExtra("type"));
        assertTrue(tap.getBooleanExtra("hms_push_click_intent", false));
    }

    /** With push switched off (the settings toggle), a message is dropped. */
    @Test
    public void switchedOffPushShowsNothing() throws Exception {
        PushConfig.setEnabled(false);
        deliverMessage("message-2");
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /** A push within 30 minutes of a shown reminder (or push) is held back: both share the last-shown time. */
    @Test
    public void pushRightAfterAReminderIsHeldBack() throws Exception {
        // Sixty seconds ago is well inside the 30-minute window (60,000 ms against 1,800,000 ms),
        // so the message must be held back.
        PreferenceUtils.putLong(app, "push_last_show_time", System.currentTimeMillis() - 60_000);
        deliverMessage("message-3");
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    /** Without the permission the system is asked for it, and the user's answer reaches the caller. */
    @Test
    public void permissionPromptAnswersWithTheUsersChoice() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);
        Activity activity = Robolectric.buildActivity(PushDebugActivity.class).setup().get();
        // A one-element array lets the anonymous callback write the result; -1 marks that no
        // answer has arrived yet.
        int[] answer = {-1};
        PushConfig.requestPermission(activity, 1, "app_start", new PermissionCallback() {
            @Override
            public void onResult(int result) {
                answer[0] = result;
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }

            @Override
            public void onAllowed() {
            }
        });
        // With notifications disabled, the request goes to the activity with the caller's request
        // code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The callback must not fire before the permission result is handled.
        assertEquals(-1, answer[0]);

        // Notifications are enabled before handlePermissionResult, as if the user had granted
        // them; the callback then reports 1.
        shadowOf(manager).setNotificationsEnabled(true);
        PushConfig.handlePermissionResult(activity, 1);
        assertEquals(1, answer[0]);
    }

    /** A new token goes to the registration server (a local stand-in here) with the user id, signed. */
    @Test
    public void newTokenIsRegistered() throws Exception {
        BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
        // Port 0 asks the system for any free port on the loopback address. Each request is queued
        // as path, body, signature header and timestamp header.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                requests.add(new String[]{exchange.getRequestURI().getPath(),
                        new String(body.readAllBytes(), StandardCharsets.UTF_8),
                        exchange.getRequestHeaders().getFirst("hermes-sign"),
                        exchange.getRequestHeaders().getFirst("hermes-req-ts")});
            }
            // The length 2 matches the two bytes of the JSON body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        // The previous server setting is kept and put back in finally, so later tests see it
        // again.
        String setting = System.getProperty(HttpClientFactory.SERVER_PROPERTY);
        server.start();
        System.setProperty(HttpClientFactory.SERVER_PROPERTY,
                "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
        try {
            PushConfig.setUserId("luid-1");
            // Draining here puts the user id in place before the token arrives and its
            // registration is built.
            drain();
            Robolectric.setupService(MinovexPushService.class).onNewToken("token-1");
            JSONObject registered = null;
            // Requests to other paths or with other tokens are skipped; the loop ends when the
            // registration is found or when ten seconds pass with no new request.
            for (String[] request; registered == null && (request = requests.poll(10, TimeUnit.SECONDS)) != null; ) {
                JSONObject body = new JSONObject(request[1]);
                if (request[0].equals("/hermes/v1/token_register") && "token-1".equals(body.optString("token"))) {
                    registered = body;
                    // The signature header must be the MD5 of the raw body followed by the
                    // timestamp header; for example, body {"a":1} with timestamp 123 must be
                    // signed md5("{\"a\":1}123").
                    assertEquals(com.minovex.push.util.Md5Utils.md5(request[1] + request[3]), request[2]);
                }
            }
            assertNotNull("the token reached the server", registered);
            assertEquals("luid-1", registered.getString("luid"));
        } finally {
            // The server is stopped with no delay even when an assertion fails, so the port is
            // released.
            server.stop(0);
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, setting);
        }
    }

    private void deliverMessage(String id) throws InterruptedException {
        // The hms_ keys carry the id, style, title, text and background colour of the message.
        // type is passed through to the tap intent, as remoteMessageBecomesNotification checks.
        Bundle data = new Bundle();
        data.putString("hms_id", id);
        data.putString("hms_type", "bg_color");
        data.putString("hms_title", "A new daily challenge");
        data.putString("hms_text", "Today's puzzle is ready");
        data.putString("hms_bg_color", "#3366CC");
        data.putString("type", "dc");
        // handleIntent is called on a service set up by Robolectric; drain then waits for the work
        // it posts.
        Robolectric.setupService(MinovexPushService.class).handleIntent(new Intent().putExtras(data));
        drain();
    }

    /** Waits until the push work thread has run what was posted to it. */
    private static void drain() throws InterruptedException {
        // This relies on the work thread running posts in order: once this latch counts down,
        // everything posted before it has run. Ten seconds without that fails the test.
        CountDownLatch done = new CountDownLatch(1);
        WorkHandler.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
