package com.minovex.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minovex.ActivityTracker;
import com.minovex.AppConfig;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.data.PrefsManager;
import com.minovex.data.db.dao.SudokuGameDao;
import com.minovex.data.db.entity.SudokuGame;
import com.minovex.di.module.DatabaseModule;
import com.minovex.guide.GuideHelper;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.MainRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Cloud sync as the app runs it: a signed-in user leaves the app and SyncManager syncs with the
 * server the sudoku.server setting names. The stand-in answers on one port the GETs over http and
 * the POSTs NetworkModule moves to https, with a certificate made here that the app's client is
 * told to trust (javax.net.ssl.trustStore, set before App starts); the zips go to a plain file host.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CloudSyncTest {
    private static final List<String> SYNC_PATHS = Arrays.asList("/sudoku/v1/user/gameData", "/remote.zip",
            "/sudoku/v1/misc/signUploadRequest", "/upload");
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    /** The sync's own requests in order, as "method scheme path" (the app's start asks for more). */
    private final List<String> syncRequests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, RecordedRequest> sent = new ConcurrentHashMap<>();
    private final Map<String, MockResponse> answers = new HashMap<>();
    private final String setting = System.getProperty("sudoku.server");
    private ServerSocket front;

    @Before
    public void startServer() throws Exception {
        HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("local", localhost.certificate());
        File trustStore = File.createTempFile("local-server", ".p12");
        trustStore.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, "local".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "local");
        https.useHttps(new HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory(), false);
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                if (SYNC_PATHS.contains(url.encodedPath())) {
                    syncRequests.add(request.getMethod() + " " + url.scheme() + " " + url.encodedPath());
                }
                sent.put(request.getMethod() + " " + url.encodedPath(), request);
                MockResponse answer = answers.get(request.getMethod() + " " + url.encodedPath());
                return answer != null ? answer : new MockResponse().setBody("{}");
            }
        };
        http.setDispatcher(dispatcher);
        https.setDispatcher(dispatcher);
        http.start(InetAddress.getByName("127.0.0.1"), 0);
        https.start(InetAddress.getByName("127.0.0.1"), 0);
        front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = front.accept();
                    new Thread(() -> forward(client)).start();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        System.setProperty("sudoku.server", "http://127.0.0.1:" + front.getLocalPort());
    }

    /** Hands a connection to the https server when it opens with a TLS handshake record (22). */
    private void forward(Socket client) {
        try (Socket from = client) {
            int first = from.getInputStream().read();
            try (Socket server = new Socket("127.0.0.1", (first == 22 ? https : http).getPort())) {
                server.getOutputStream().write(first);
                new Thread(() -> pipe(from, server)).start();
                pipe(server, from);
            }
        } catch (IOException ignored) {
            // a side hung up
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // a side hung up
        }
    }

    @After
    public void stopServer() throws IOException {
        System.setProperty("sudoku.server", setting);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        front.close();
        http.shutdown();
        https.shutdown();
    }

    /** The server holds another device's data: it comes down, is merged in, and the merge goes up. */
    @Test
    public void leavingTheAppSignedInMergesTheServersDataAndUploadsTheMerge() throws Exception {
        ByteArrayOutputStream remote = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(remote)) {
            zip.putNextEntry(new ZipEntry("game_data.json"));
            zip.write("{\"remote-game\":{\"uuid\":\"remote-game\",\"lastOperationTime\":5,\"mode\":1,\"state\":15,\"type\":0}}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("other_data.json"));
            zip.write("{\"hintCount\":9}".getBytes(StandardCharsets.UTF_8));
        }
        answers.put("GET /sudoku/v1/user/gameData", new MockResponse().setBody("{\"data\":{\"gameData\":\"" + http.url("/remote.zip") + "\",\"u_time\":\"50\"}}"));
        answers.put("GET /remote.zip", new MockResponse().setBody(new Buffer().write(remote.toByteArray())));
        answers.put("POST /sudoku/v1/misc/signUploadRequest", new MockResponse().setBody("{\"data\":{\"url\":\"" + http.url("/upload") + "\",\"cdn_url\":\"zip-key\",\"fields\":{}}}"));
        answers.put("POST /sudoku/v1/user/gameData", new MockResponse().setBody("{\"data\":{\"u_time\":\"77\"}}"));
        PrefsManager prefs = signedInUser();
        SudokuGameDao games = openAGameAndLeaveTheApp();
        waitFor(() -> games.getAllGames().size() == 2 && "77".equals(prefs.getString("key_last_sync_time", "")));
        assertEquals(9, ServiceLocator.get(PropsManager.class).getCount(PropsType.HINT));
        // NetworkModule moves the server's POSTs to https; its GETs keep the setting's http
        assertEquals("[GET http /sudoku/v1/user/gameData, GET http /remote.zip, POST https /sudoku/v1/misc/signUploadRequest,"
                + " POST http /upload, POST https /sudoku/v1/user/gameData]", syncRequests.toString());
        String uploaded = "";
        byte[] multipart = sent.get("POST /upload").getBody().readByteArray();
        int zip = new String(multipart, StandardCharsets.ISO_8859_1).indexOf("PK\u0003\u0004");
        ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(multipart, zip, multipart.length - zip));
        while (entries.getNextEntry() != null) {
            uploaded += new String(entries.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (SudokuGame game : games.getAllGames()) {
            assertTrue(uploaded, uploaded.contains(game.getUuid()));
        }
        assertTrue(uploaded, uploaded.contains("\"hintCount\":9"));
        assertEquals("{\"id\":\"user-1\",\"gameData\":\"zip-key\"}", sent.get("POST /sudoku/v1/user/gameData").getBody().readUtf8());
    }

    /** A server that gives no upload slot fails the sync: nothing is uploaded, no sync time kept. */
    @Test
    public void aSyncWithoutAnUploadSlotFailsAndKeepsNoSyncTime() {
        PrefsManager prefs = signedInUser();
        List<Boolean> outcomes = new ArrayList<>();
        ServiceLocator.get(SyncManager.class).addListener(outcomes::add);
        openAGameAndLeaveTheApp();
        waitFor(() -> !outcomes.isEmpty());
        assertEquals("[false]", outcomes.toString());
        assertEquals("", prefs.getString("key_last_sync_time", ""));
        assertEquals("[GET http /sudoku/v1/user/gameData, POST https /sudoku/v1/misc/signUploadRequest]", syncRequests.toString());
    }

    /** Opens a new game as home does, waits until it is stored, and sends the app to the background. */
    private SudokuGameDao openAGameAndLeaveTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mainMsg", new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        SudokuGameDao games = new DatabaseModule().provideDatabase(RuntimeEnvironment.getApplication()).sudokuGameDao();
        waitFor(() -> games.getAllGames().size() == 1);
        screen.pause().stop();
        return games;
    }

    /** A returning user who agreed to the privacy terms and is signed in. */
    private static PrefsManager signedInUser() {
        // screens earlier tests left started do not keep this test's app in front
        ReflectionHelpers.setField(ActivityTracker.getInstance(), "startedCount", 0);
        AppConfig.INSTANCE.agreedPrivacy(RuntimeEnvironment.getApplication());
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_choose", false);
        ServiceLocator.get(GuideHelper.class).markGuideDone();
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        prefs.putString("key_account_user_id", "user-1");
        return prefs;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
