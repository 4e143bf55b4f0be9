package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drarania.analyze.AnalyzeManager;
import com.drarania.learningsanalyze.entity.Event;
import com.drarania.learningsanalyze.manager.CommitManager;
import com.drarania.learningsanalyze.repository.database.Database;
import com.minovex.AppConfig;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.push.network.HttpClientFactory;
import com.minovex.sudoku.GameMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own events as a user makes them: a new game from home, a crash on a worker thread and the luid that
 * the SDK start sets, all through SudokuAnalyze into the batch that leaving the app uploads. The analytics store is
 * per process (see EventUploadTest), and the SDK start loads the native decryption library, which only one
 * sandbox of a process can load, so surefire runs this class in a process of its own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class AppEventsTest {

    @Test
    public void gameStartCrashAndLuidReachTheUploadOfTheAppsSession() throws Exception {
        // Saved so the finally block can restore the property.
        String setting = System.getProperty(HttpClientFactory.SERVER_PROPERTY);
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Every request gets a 200 with an empty body.
                    return new MockResponse().setResponseCode(200);
                }
            });
            // Every client that reads this property now reaches the mock server.
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, server.url("/").toString());
            GameScreen.returningUser();
            Context app = RuntimeEnvironment.getApplication();
            AppConfig.INSTANCE.agreedPrivacy(app);
            // Ten minutes of use in the first day, short of the mark by a millisecond.
            PreferenceUtils.putLong(app, "useGameTime", 10 * 60 * 1000 - 1);
            GameScreen screen = new GameScreen();
            screen.open(new MainRoute.NewGameMenuMsg(GameMode.HARD, false, "home"));
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            crashing.start();
            crashing.join();
            // Waits until the luid is set and both events are stored under the current commit.
            GameScreen.waitFor(() -> AnalyzeManager.getLuid() != null && stored("game_start") && stored("uncaught_crash"));

            // Closing the screen is leaving the app, which sends the batch.
            screen.close();
            // The use time grows by the session and its ten-minute growth event is sent, once.
            assertTrue(PreferenceUtils.getLong(app, "useGameTime", 0) >= 10 * 60 * 1000);
            // The counter stays at 1, so the ten-minute event is sent once.
            assertEquals(1, PreferenceUtils.getInt(app, "send_grt_1r_10min", 0));
            // The app's other clients (push, config) reach the same local server.
            RecordedRequest request;
            // Skips other clients' requests until the event upload. It fails if 10 s pass with
            // none.
            do {
                request = server.takeRequest(10, TimeUnit.SECONDS);
                assertNotNull("no upload", request);
            } while (!request.getPath().startsWith("/v1/event"));
            // The body is Base64 of gzipped JSON.
            JSONObject body = new JSONObject(gunzip(Base64.getDecoder().decode(request.getBody().readUtf8())));
            JSONArray events = body.getJSONArray("events");
            JSONObject gameStart = null;
            JSONObject crash = null;
            for (int i = 0; i < events.length(); i++) {
                // If an event name repeats, the last one read is kept.
                String name = events.getJSONObject(i).getString("name");
                if (name.equals("game_start")) {
                    gameStart = events.getJSONObject(i).getJSONObject("params");
                } else if (name.equals("uncaught_crash")) {
                    crash = events.getJSONObject(i).getJSONObject("params");
                }
            }
            assertNotNull("no game_start in " + events, gameStart);
            assertEquals("hard", gameStart.getString("difficult"));
            assertEquals("classic", gameStart.getString("type"));
            assertNotNull("no uncaught_crash in " + events, crash);
            // The name given to the thread when it was built.
            assertEquals("worker", crash.getString("thread"));
            String luid = AppConfig.INSTANCE.getUserLuid(app);
            assertTrue(luid.length() > 0);
            // The batch's user property must carry the luid the SDK start stored.
            assertEquals(luid, body.getJSONObject("user_property").getString("luid"));
        } finally {
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, setting);
        }
    }

    private static boolean stored(String name) {
        // Only events of the current commit, the batch the upload sends.
        List<Event> events = Database.getInstance().eventDao().getEventsByCommitId(CommitManager.getInstance().getCommitId());
        return events.stream().anyMatch(event -> event.getName().equals(name));
    }

    private static String gunzip(byte[] bytes) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
