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

import org.junit.Rule;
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
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Cloud sync as the app runs it: a signed-in user leaves the app and SyncManager syncs with the
 * server the sudoku.server setting names (LocalServer); the zips go to a plain file host.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CloudSyncTest {
    private static final List<String> SYNC_PATHS = Arrays.asList("/sudoku/v1/user/gameData", "/remote.zip",
            "/sudoku/v1/misc/signUploadRequest", "/upload");
    @Rule
    public final LocalServer server = new LocalServer();

    /** The sync's own requests in order, as "method scheme path" (the app's start asks for more). */
    private List<String> syncRequests() {
        return server.requests.stream().filter(r -> SYNC_PATHS.contains(r.substring(r.lastIndexOf(' ') + 1)))
                .collect(Collectors.toList());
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
        server.answers.put("GET /sudoku/v1/user/gameData", new MockResponse().setBody("{\"data\":{\"gameData\":\"" + server.url("/remote.zip") + "\",\"u_time\":\"50\"}}"));
        server.answers.put("GET /remote.zip", new MockResponse().setBody(new Buffer().write(remote.toByteArray())));
        server.answers.put("POST /sudoku/v1/misc/signUploadRequest", new MockResponse().setBody("{\"data\":{\"url\":\"" + server.url("/upload") + "\",\"cdn_url\":\"zip-key\",\"fields\":{}}}"));
        server.answers.put("POST /sudoku/v1/user/gameData", new MockResponse().setBody("{\"data\":{\"u_time\":\"77\"}}"));
        PrefsManager prefs = signedInUser();
        SudokuGameDao games = openAGameAndLeaveTheApp();
        waitFor(() -> games.getAllGames().size() == 2 && "77".equals(prefs.getString("key_last_sync_time", "")));
        assertEquals(9, ServiceLocator.get(PropsManager.class).getCount(PropsType.HINT));
        // NetworkModule moves the server's POSTs to https; its GETs keep the setting's http
        assertEquals("[GET http /sudoku/v1/user/gameData, GET http /remote.zip, POST https /sudoku/v1/misc/signUploadRequest,"
                + " POST http /upload, POST https /sudoku/v1/user/gameData]", syncRequests().toString());
        String uploaded = "";
        byte[] multipart = server.sent.get("POST /upload").getBody().readByteArray();
        int zip = new String(multipart, StandardCharsets.ISO_8859_1).indexOf("PK\u0003\u0004");
        ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(multipart, zip, multipart.length - zip));
        while (entries.getNextEntry() != null) {
            uploaded += new String(entries.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (SudokuGame game : games.getAllGames()) {
            assertTrue(uploaded, uploaded.contains(game.getUuid()));
        }
        assertTrue(uploaded, uploaded.contains("\"hintCount\":9"));
        assertEquals("{\"id\":\"user-1\",\"gameData\":\"zip-key\"}", server.sent.get("POST /sudoku/v1/user/gameData").getBody().readUtf8());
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
        assertEquals("[GET http /sudoku/v1/user/gameData, POST https /sudoku/v1/misc/signUploadRequest]", syncRequests().toString());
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
