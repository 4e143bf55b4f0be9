package com.minovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.minovex.anchor.ServiceLocator;
import com.minovex.cloud.sync.manager.SyncManager;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.PrefsManager;
import com.minovex.howtoplay.HowToPlayActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * What ActivityTracker (registered by App's start) does as screens come and go: the top screen,
 * finish-all, the foreground minutes towards the long-session mark, the first day's use time and
 * the exit sync. (Foreground and background hand-over: CommonJobsTest's keep-screen-on test.)
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A singleton shared by every test in the process, which is why the setup resets its count.
     */
    private final ActivityTracker tracker = ActivityTracker.getInstance();

    @Before
    public void freshProcessWithConsent() {
        // screens earlier tests left started do not keep this test's app in front
        ReflectionHelpers.setField(tracker, "startedCount", 0);
        AppConfig.INSTANCE.agreedPrivacy(app);
    }

    private static ActivityController<HowToPlayActivity> open() {
        return Robolectric.buildActivity(HowToPlayActivity.class).setup();
    }

    private static void minutesPass(int minutes) {
        // Moves the main looper's clock forward, running whatever the tracker scheduled in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void theLastOpenedScreenIsOnTopUntilItIsGone() {
        ActivityController<HowToPlayActivity> first = open();
        ActivityController<HowToPlayActivity> second = open();
        assertSame(second.get(), tracker.getTopActivity());
        // Destroying the top screen hands the top to the one under it.
        second.pause().stop().destroy();
        assertSame(first.get(), tracker.getTopActivity());
        first.pause().stop().destroy();
        assertNull(tracker.getTopActivity());
    }

    @Test
    public void finishAllFinishesEveryOpenScreen() {
        Activity game = open().get();
        // A plain Activity is tracked and finished too, not only the app's own screens.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        tracker.finishAllActivities();
        assertTrue(game.isFinishing());
        assertTrue(plain.isFinishing());
    }

    /** Foreground minutes count towards the 2-hour mark across launches; background time does not. */
    @Test
    public void foregroundMinutesAddUpAcrossLaunches() {
        ActivityController<HowToPlayActivity> screen = open();
        minutesPass(70);
        screen.pause().stop();
        // The 70 foreground minutes are stored when the app goes to the background.
        assertEquals(70, PreferenceUtils.getInt(app, "remainder_time_to_send_grt", 0));
        ReflectionHelpers.setField(tracker, "remainderTimeSeconds", 0); // the next launch is a new process
        // These 30 minutes pass in the background and must not count.
        minutesPass(30);
        screen.restart().resume();
        minutesPass(50);
        screen.pause().stop();
        // 70 + 50 = 120, the 2-hour mark; the 30 background minutes are left out.
        assertEquals(120, PreferenceUtils.getInt(app, "remainder_time_to_send_grt", 0));
    }

    /**
     * In the first 24 hours after install each stay in front adds to the stored use time, and a
     * 10-minute mark it reaches is marked as reported; after that day nothing is added.
     */
    @Test
    public void useTimeIsAddedOnlyInTheFirstDay() throws InterruptedException {
        long hour = Duration.ofHours(1).toMillis();
        // One millisecond short of an hour, so a few ms in front crosses the 60-minute mark.
        PreferenceUtils.putLong(app, "useGameTime", hour - 1);
        ActivityController<HowToPlayActivity> screen = open();
        Thread.sleep(5);
        screen.pause().stop();
        long used = PreferenceUtils.getLong(app, "useGameTime", 0);
        assertTrue(used > hour);
        // Crossing 60 minutes, a 10-minute mark, sets its reported flag to 1.
        assertEquals(1, PreferenceUtils.getInt(app, "send_grt_1r_60min", 0));

        // An install 25 hours ago puts the user past the first day. apply updates memory at once,
        // so the next stop already sees it.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - 25 * hour).apply();
        screen.restart().resume();
        Thread.sleep(5);
        screen.pause().stop();
        // Past the first day the stored time stays unchanged.
        assertEquals(used, PreferenceUtils.getLong(app, "useGameTime", 0));
    }

    /** Going to the background asks for a cloud sync only for a signed-in user, and once a day. */
    @Test
    public void exitSyncRunsForASignedInUserOnceADay() {
        PrefsManager prefs = ServiceLocator.get(PrefsManager.class);
        ActivityController<HowToPlayActivity> screen = open();
        screen.pause().stop();
        // Signed out: no sync is asked for and no time is stored.
        assertEquals(0, prefs.getLong("key_last_exit_sync_time", 0));

        // Writing the account key directly is what signs the user in.
        prefs.putString("key_account_user_id", "u1");
        screen.restart().resume().pause().stop();
        long synced = prefs.getLong("key_last_exit_sync_time", 0);
        assertTrue(synced > 0);
        // The sync was handed the signed-in user id as its token.
        assertEquals("u1", ReflectionHelpers.getField(ServiceLocator.get(SyncManager.class), "userToken"));

        screen.restart().resume().pause().stop();
        // Same day: the stored sync time does not move.
        assertEquals(synced, prefs.getLong("key_last_exit_sync_time", 0));
    }
}
