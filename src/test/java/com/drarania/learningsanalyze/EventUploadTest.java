/*
 * Runs the analytics pipeline end to end against a local MockWebServer. The server property is
 * pointed at the mock and the library is started. A launch intent is marked as coming from a
 * notification, and an activity plus two game events produce five stored rows under commit id 1.
 * Stopping the activity triggers the upload. The test then decodes the one request, checks its
 * path, header and JSON, and waits until the rows are deleted. The earlier server property is put
 * back in the finally block.
 */
package com.drarania.learningsanalyze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.drarania.analyze.AnalyzeManager;
import com.drarania.analyze.event.GameEndEvent;
import com.drarania.analyze.event.GameStartEvent;
import com.drarania.learningsanalyze.repository.database.EventDao;
import com.drarania.learningsanalyze.repository.database.Database;
import com.minovex.push.network.HttpClientFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A launch from a notification and a game: the session and game events are stored, the move to the background
 * sends them in one upload to the event server, and its 200 deletes them.
 * The analytics library starts once per process, and an earlier test's app start (any BaseActivity) may have started
 * it in the shared sandbox. Naming an instrumented package (plain data classes, which it leaves as they are) gives
 * this test a sandbox of its own, as a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.drarania.learningsanalyze.entity")
public class EventUploadTest {

    @Test
    public void sessionAndGameEventsAreUploadedInOneBatchOnBackgroundAndDeletedOn200() throws Exception {
        // Saved so the finally block can restore it for later tests.
        String setting = System.getProperty(HttpClientFactory.SERVER_PROPERTY);
        try (MockWebServer server = new MockWebServer()) {
            // One scripted 200 for the single upload this test expects.
            server.enqueue(new MockResponse().setResponseCode(200));
            // The base URL carries the mock server's random port. It is set before init and before
            // any event is sent.
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, server.url("/").toString());
            AnalyzeManager.init(RuntimeEnvironment.getApplication(), "sudoku", false);
            AnalyzeManager.setUserProperty("level", "3");
            Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), Activity.class);
            // Tags this intent as a notification launch. The first uploaded event's source param
            // is checked below.
            AnalyzeManager.markPushIntent(fromNotification);
            org.robolectric.android.controller.ActivityController<Activity> screen =
                    Robolectric.buildActivity(Activity.class, fromNotification).setup();

            new GameStartEvent().setGameId("g1").setDifficulty("easy").send();
            new GameEndEvent().setGameId("g1").setResult("win").send();
            EventDao dao = Database.getInstance().eventDao();
            // Five rows: the three launch events plus game_start and game_end, all still unsent
            // under commit id 1.
            waitFor(() -> dao.getEventsByCommitId(1).size() == 5);

            // Pausing and stopping the only activity moves the app to the background, which sends
            // the upload.
            screen.pause().stop();
            // Returns null if nothing arrives within 10 seconds, hence the null check.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no upload", request);
            assertEquals("/v1/event", request.getRequestUrl().encodedPath());
            assertEquals("sudoku", request.getHeader("production-id"));
            // Decoding runs in reverse of how the body was built: the body text is Base64, its
            // bytes are gzip, and those unzip to JSON.
            JSONObject body = new JSONObject(gunzip(Base64.getDecoder().decode(request.getBody().readUtf8())));
            JSONArray events = body.getJSONArray("events");
            assertEquals(5, events.length());
            assertEquals("learnings_app_start", events.getJSONObject(0).getString("name"));
            assertEquals("2", events.getJSONObject(0).getJSONObject("params").getString("source"));
            assertEquals("learnings_ses_start", events.getJSONObject(1).getString("name"));
            assertEquals("learnings_first_scr_create", events.getJSONObject(2).getString("name"));
            assertEquals("game_start", events.getJSONObject(3).getString("name"));
            assertEquals("easy", events.getJSONObject(3).getJSONObject("params").getString("difficult"));
            assertEquals("game_end", events.getJSONObject(4).getString("name"));
            // The level set before any event appears in the batch's user_property object.
            assertEquals("3", body.getJSONObject("user_property").getString("level"));
            assertEquals("sudoku", body.getJSONObject("property").getString("production_id"));

            // The delete runs on the main thread.
            waitFor(() -> {
                // Idling the main looper on each poll is what lets the queued delete run. Without
                // it the rows would stay.
                shadowOf(Looper.getMainLooper()).idle();
                return dao.getEventsByCommitId(1).isEmpty();
            });
            // A single request confirms all five events went in one batch and nothing was sent
            // again.
            assertEquals(1, server.getRequestCount());
        } finally {
            System.setProperty(HttpClientFactory.SERVER_PROPERTY, setting);
        }
    }

    /**
     * Polls every 10 ms. The condition is checked before the deadline, so a condition that turns
     * true just in time still passes, and the test fails only after 10 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /**
     * Reads the whole gzip stream into memory and decodes it as UTF-8.
     */
    private static String gunzip(byte[] bytes) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
