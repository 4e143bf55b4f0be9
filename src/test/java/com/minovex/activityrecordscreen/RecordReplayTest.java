/*
 * Runs touch recording, upload and replay end to end under Robolectric, against an in-process HTTP
 * server whose /record/ handler keeps PUT bodies by name in the served map and returns them to
 * other requests. setUp starts that server on a free port and passes its url to
 * RecordSettings.configure; tearDown releases the settings and then stops the server. Tests build
 * recordings with recordGame, which drives a recorder from RecordSettings and waits until the file
 * holds a header line plus one line per touch. The upload test reads what the server received, and
 * the replay test loads served before the replay asks for the file. waitFor and read let tests
 * poll files that other threads are still writing.
 */
package com.minovex.activityrecordscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.minovex.activityrecordscreen.bean.BaseRecordBean;
import com.minovex.activityrecordscreen.bean.ScreenInfo;
import com.minovex.activityrecordscreen.bean.multi.JsonRecordBean;
import com.minovex.activityrecordscreen.bean.multi.MultiFingerBasisRecordBean;
import com.minovex.activityrecordscreen.encode.JsonRecordEncoder;
import com.minovex.activityrecordscreen.manager.RecordSettings;
import com.minovex.activityrecordscreen.manager.RecordUserScreenActionManager;
import com.minovex.activityrecordscreen.util.FileUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.PrefsManager;
import com.minovex.guide.GuideHelper;
import com.minovex.sudoku.GameMode;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.recording.RecordFactory;
import com.minovex.recording.controller.RecordControllerBase;
import com.minovex.recording.controller.RecordSessionController;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Recording, upload and replay of a game's touches, against a local stand-in of the record file
 * server (reached through RecordSettings.configure's url).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordReplayTest {

    /**
     * Request bodies keyed by the path part after /record/. It is a concurrent map because
     * HttpServer runs the handler on its own dispatcher thread while the test thread reads it.
     */
    private final Map<String, byte[]> served = new ConcurrentHashMap<>();
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // url is built. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/record/", exchange -> {
            // Strips the context prefix, so a request for /record/replay gives the name replay.
            String name = exchange.getRequestURI().getPath().substring("/record/".length());
            byte[] body = new byte[0];
            int code = 200;
            // A PUT stores the body and answers 200 with no body. Any other method returns the
            // stored bytes, or 404 with no body when the name is unknown.
            if ("PUT".equals(exchange.getRequestMethod())) {
                served.put(name, exchange.getRequestBody().readAllBytes());
            } else if (served.containsKey(name)) {
                body = served.get(name);
            } else {
                code = 404;
            }
            // A length of -1 tells HttpServer that no body follows. A length of 0 would instead
            // mean a chunked body of unknown length.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The url ends in /record/, so the recorder's requests land inside the context registered
        // above.
        RecordSettings.Companion.getInstance().configure(context, -1,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/record/", false, null);
    }

    @After
    public void tearDown() {
        RecordSettings.Companion.getInstance().release();
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    /** A sampled install's game screen records the game it starts and the touches on it. */
    @Test
    public void sampledGameScreenRecordsItsTouches() throws Exception {
        // These three settings put the app in the state the test name describes. The factory test
        // shows that with is_can_create_record false no controller is created.
        PreferenceUtils.putBoolean(context, "is_choose", false);
        ServiceLocator.get(GuideHelper.class).markGuideDone();
        ServiceLocator.get(PrefsManager.class).putBoolean("is_can_create_record", true);
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("mainMsg", new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "test"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity game = controller.get();
        // Exactly one file in files/file/record shows that opening the game started a recording.
        // Each poll idles the main looper so that work posted there gets to run.
        File dir = new File(context.getFilesDir(), "file/record");
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return dir.list() != null && dir.list().length == 1;
        });
        // A touch down at (10, 20). The line it adds ends in ;0,10.0,20.0: the action, then x and
        // y.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        File file = dir.listFiles()[0];
        // The recording is written on another thread, so the file is polled rather than read once.
        waitFor(() -> new String(read(file), StandardCharsets.UTF_8).contains(";0,10.0,20.0"));
        assertTrue(new String(read(file), StandardCharsets.UTF_8).startsWith("DD1:"));
        // leaving the game stops the recording
        controller.pause().stop().destroy();
    }

    @Test
    public void resumeUploadsTheRecording() throws Exception {
        // recordGame leaves a file holding one touch at (10, 20).
        File file = recordGame("upload", 10f, 20f);
        RecordUserScreenActionManager recorder = RecordSettings.Companion.getInstance().createRecorder(context);

        recorder.uploadLocalFile(context);
        // Completion shows in the local file, which gains "isUpload":true. The server map is
        // therefore read only after this wait.
        waitFor(() -> new String(read(file), StandardCharsets.UTF_8).contains("\"isUpload\":true"));
        recorder.release();

        // The handler stored the PUT under the name from its path, here upload, so the touch line
        // must appear in that body.
        assertTrue(new String(served.get("upload"), StandardCharsets.UTF_8).contains(";0,10.0,20.0"));
    }

    /** A replay (the splash's recordUrl) opens the recorded game on the game screen and re-dispatches its touches there. */
    @Test
    public void replayOpensTheGameAndRedispatchesItsTouches() throws Exception {
        // Two touches, at (10, 20) and (30, 40), are recorded and put on the server under replay
        // before the replay requests it.
        served.put("replay", read(recordGame("replay", 10f, 20f, 30f, 40f)));

        // This starts MainActivity, which is checked below through the application's next started
        // activity.
        RecordControllerBase.openRecordedGame(context, "replay", null);
        TouchActivity activity = Robolectric.buildActivity(TouchActivity.class).setup().get();
        // Resuming TouchActivity under the show manager is what routes the replayed touches to it.
        // recordGame stamped them 0 and 200 ms apart, so advancing the clock one second per poll
        // lets both delayed dispatches run.
        RecordSettings.Companion.getInstance().getShowManager().onActivityResumed(activity);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.touches.size() == 2;
        });

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // questionStr carries the 123456789 that recordGame stored in the question bean.
        assertEquals("123456789", ((MainRoute.RecordGameMsg) MainRoute.getMainMsg(opened)).questionStr);
        // TouchActivity formats each touch as action, x, y, and 0.0 is ACTION_DOWN.
        assertEquals("[0.0, 10.0, 20.0]", activity.touches.get(0));
        assertEquals("[0.0, 30.0, 40.0]", activity.touches.get(1));
        // Once its touches are dispatched, the replay finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** A hint in a resumed game (its recorder has the file's path only, no state updater) keeps the recorded state, and later touches are still appended. */
    @Test
    public void hintInAResumedGameKeepsTheRecordedState() throws Exception {
        File file = recordGame("resumed", 10f, 20f);
        // The first line is the recorded state header, which must come through the hint unchanged.
        String state = new String(read(file), StandardCharsets.UTF_8).split("\n")[0];
        RecordUserScreenActionManager recorder = RecordSettings.Companion.getInstance().createRecorder(context);
        // Only the path is set here, unlike recordGame, which also sets a path provider and calls
        // startRecord.
        recorder.setLocalPath(file.getPath());
        recorder.updateGameState("hintUseList", true);
        BaseRecordBean bean = BaseRecordBean.Companion.getOrCreate(MultiFingerBasisRecordBean.class.getName());
        bean.setEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 60f, 0));
        recorder.recordAction(bean);
        // The new touch at (50, 60) shows that appending still works after the hint.
        waitFor(() -> new String(read(file), StandardCharsets.UTF_8).contains(",50.0,60.0"));
        recorder.release();
        assertEquals(state, new String(read(file), StandardCharsets.UTF_8).split("\n")[0]);
    }

    /** Only a sampled install gets a controller; it replays the hint log as hints and the pencil log as pencils. */
    @Test
    public void factoryRecordsSampledInstallsOnlyAndKeepsTheLogsApart() {
        Activity activity = Robolectric.buildActivity(TouchActivity.class).setup().get();
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        prefs.putBoolean("is_can_create_record", false);
        // With the flag off, the factory returns null even for the same tag.
        assertNull(RecordFactory.createRecordView(activity, "MainRecord", null, null));

        prefs.putBoolean("is_can_create_record", true);
        // The last two arguments are the hint and pencil logs as JSON arrays. They are read one
        // entry per call, so the asserts below fail if the logs are swapped or out of order.
        RecordSessionController controller = (RecordSessionController) RecordFactory.createRecordView(
                activity, "MainRecord", "[true]", "[false,true]");
        assertTrue(controller.nextHintUse());
        // The hint log holds one entry, so the second call returns false.
        assertFalse(controller.nextHintUse());
        assertFalse(controller.nextPencilUse());
        assertTrue(controller.nextPencilUse());
    }

    /** Records a game with one touch down per (x, y) pair, as the game screen does. */
    private File recordGame(String name, float... xy) throws Exception {
        // A separate file for each name, so the tests don't share a recording.
        String path = FileUtils.INSTANCE.getFilesPath(context, "record/" + name);
        RecordUserScreenActionManager recorder = RecordSettings.Companion.getInstance().createRecorder(context);
        recorder.setPathProvider(() -> path);
        JsonRecordBean question = new JsonRecordBean();
        question.setData(new JSONObject().put("questionStr", "123456789"));
        // The header records the question's data, which the replay test later reads back as
        // questionStr.
        recorder.startRecord(question, new ScreenInfo(), "1.2.0", new JsonRecordEncoder());
        for (int i = 0; i < xy.length; i += 2) {
            BaseRecordBean bean = BaseRecordBean.Companion.getOrCreate(MultiFingerBasisRecordBean.class.getName());
            // The event time is 100 * i, and i steps by 2, so pair k is stamped 200k ms. For two
            // touches that is 0 and 200.
            bean.setEvent(MotionEvent.obtain(0, 100L * i, MotionEvent.ACTION_DOWN, xy[i], xy[i + 1], 0));
            recorder.recordAction(bean);
        }
        File file = new File(path);
        // The file is complete when it holds the header plus one line per pair. For example, xy of
        // length 4 gives 1 + 2 = 3 lines.
        waitFor(() -> file.exists() && new String(read(file), StandardCharsets.UTF_8).split("\n").length == 1 + xy.length / 2);
        recorder.release();
        return file;
    }

    /**
     * Any failure, such as a file not yet created, gives an empty array, so the polls simply try
     * again.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about five seconds. It then checks once more, so a
     * timeout fails with the message timed out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * A bare activity that records each dispatched touch as [action, x, y] instead of handling it.
     * This gives the replay test touches to count and compare.
     */
    public static class TouchActivity extends Activity {
        final List<String> touches = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // The action is cast to float so it prints as 0.0, in the same form as the
            // coordinates.
            touches.add("[" + (float) ev.getActionMasked() + ", " + ev.getX() + ", " + ev.getY() + "]");
            // Returning true marks the event as consumed.
            return true;
        }
    }
}
