package com.minovex.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.active.activity.TowerActiveActivity;
import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveManager;
import com.minovex.BuildConfigValues;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.databinding.LevelBaseBinding;
import com.minovex.AppConfig;
import com.minovex.event.dialog.ActiveInfoDialog;
import com.minovex.trophy.activity.ActiveTrophyActivity;
import com.minovex.trophy.adapter.ActiveTrophyAdapter;
import com.minovex.trophy.dialog.MedalDialog;
import com.minovex.ui.activity.SplashActivity;
import com.minovex.sudoku.GameMode;
import com.minovex.ui.activity.HomeActivity;
import com.minovex.ui.activity.HomeRoute;
import com.minovex.ui.activity.MainActivity;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.dc.DcActivityTest;
import com.vitastudio.sudoku.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TowerActiveTest {

    /**
     * A running tower event's screen lists its levels, and the play button starts the event's
     * current level (the first, with its mode).
     */
    @Test
    public void towerScreenShowsLevelsAndPlaysTheCurrentOne() throws IOException {
        TowerActiveActivity tower = openTower();
        RecyclerView levels = tower.findViewById(R.id.levelList);
        DcActivityTest.waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() >= 2);
        LevelBaseBinding binding = DataBindingUtil.findBinding(levels);
        assertSame(tower.findViewById(R.id.floorCl), binding.floorCl);

        tower.findViewById(R.id.newGameBt).performClick();
        Intent started = shadowOf(tower).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        MainRoute.ActiveRankBeginGamMsg msg = (MainRoute.ActiveRankBeginGamMsg) MainRoute.getMainMsg(started);
        assertEquals(7, msg.activeId);
        assertEquals(1, msg.activeShardId);
        assertEquals(GameMode.MEDIUM, msg.getMode());
    }

    /**
     * With the debug panels on (the auto-test launch), the tower's "get next reward" entry wins
     * the levels up to the first medal: the screen comes back on the level after it, and the
     * event trophy room (the toolbar's cup) lists the medal under its year; tapping it opens its
     * dialog, whose share button opens the share sheet.
     */
    @Test
    public void debugWinsClimbToTheMedalThatTheTrophyRoomLists() throws IOException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory("minovex-auto-test");
        Robolectric.buildActivity(SplashActivity.class, launch).create();
        TowerActiveActivity tower = openTower();
        ViewGroup decor = (ViewGroup) tower.getWindow().getDecorView();
        TextView debug = (TextView) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("DEBUG", debug.getText().toString());
        debug.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        DcActivityTest.waitFor(tower::isFinishing);

        Intent again = shadowOf(tower).getNextStartedActivity();
        TowerActiveActivity climbed = Robolectric.buildActivity(TowerActiveActivity.class, again).setup().get();
        RecyclerView levels = climbed.findViewById(R.id.levelList);
        DcActivityTest.waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() >= 3);
        climbed.findViewById(R.id.newGameBt).performClick();
        MainRoute.ActiveRankBeginGamMsg msg = (MainRoute.ActiveRankBeginGamMsg) MainRoute.getMainMsg(shadowOf(climbed).getNextStartedActivity());
        assertEquals(3, msg.activeShardId);

        climbed.findViewById(R.id.rightOneIconParent).performClick();
        ActiveTrophyActivity room = Robolectric.buildActivity(ActiveTrophyActivity.class, shadowOf(climbed).getNextStartedActivity()).setup().get();
        RecyclerView medals = room.findViewById(R.id.activeTrophyRv);
        DcActivityTest.waitFor(() -> medals.getAdapter().getItemCount() == 2);
        ActiveTrophyAdapter adapter = (ActiveTrophyAdapter) medals.getAdapter();
        assertTrue(adapter.getItem(0).isHeader());
        assertEquals(String.valueOf(DateTime.now().getYear()), adapter.getItem(0).getLabel());
        assertFalse(adapter.getItem(1).isHeader());

        // The medal opens its dialog once its image has loaded; the dialog's share hands on to the share sheet.
        DcActivityTest.waitFor(() -> medals.findViewHolderForAdapterPosition(1) != null);
        DcActivityTest.waitFor(() -> {
            medals.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootBg).performClick();
            return ShadowDialog.getLatestDialog() instanceof MedalDialog;
        });
        View share = ShadowDialog.getLatestDialog().findViewById(R.id.shareBtn);
        DcActivityTest.waitFor(() -> {
            share.performClick();
            return shadowOf(room).peekNextStartedActivity() != null;
        });
        Intent chooser = shadowOf(room).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /**
     * The home screen's event card shows the running event's title and the time left; tapping it
     * opens the tower screen.
     */
    @Test
    public void homeEventCardCountsDownAndOpensTheTower() throws IOException {
        putTowerEvent();
        HomeActivity home = openHome().get();
        TextView left = home.findViewById(R.id.activeTimeTv);
        DcActivityTest.waitFor(() -> left.getText().length() > 0);
        assertTrue(left.getText().toString(), left.getText().toString().matches("23h \\d+m"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.eventGroup).getVisibility());
        assertEquals("Tower Week", ((TextView) home.findViewById(R.id.activeTitleTv)).getText().toString());

        home.findViewById(R.id.activeStartBtn).performClick();
        assertEquals(TowerActiveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The event's intro dialog waits for a later home visit, comes once, and its play button
     * opens the tower screen.
     */
    @Test
    public void introDialogComesOnceOnALaterVisitAndPlaysTheEvent() throws IOException {
        putTowerEvent();
        ActivityController<HomeActivity> home = openHome();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ActiveInfoDialog);
        home.pause().resume();
        DcActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActiveInfoDialog);
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(R.id.confirmBtn).performClick();
        assertFalse(intro.isShowing());
        assertEquals(TowerActiveActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(intro, ShadowDialog.getLatestDialog());
    }

    /** A tap on the event's reminder opens the splash, which takes a returning player straight to the event. */
    @Test
    public void eventReminderTapOpensTheEventThroughTheSplash() throws Exception {
        putTowerEvent();
        AppConfig.INSTANCE.agreedPrivacy(RuntimeEnvironment.getApplication());
        ServiceLocator.get(PrefsManager.class).putInt("isNewUser", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("type", "activity")).setup().get();
        DcActivityTest.waitFor(() -> splash.isFinishing());
        assertEquals(TowerActiveActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static ActivityController<HomeActivity> openHome() {
        Application app = RuntimeEnvironment.getApplication();
        HomeRoute.startHomeActivity(app, new HomeRoute.InHomeMsg("splash"));
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** An event still running from the old config file keeps its unpacked files, though the new config does not list it. */
    @Test
    public void legacyRunningEventKeepsItsFiles() throws IOException {
        long now = System.currentTimeMillis();
        writeEventFile("active_config.json", "[{\"activeId\":9,\"activeType\":\"tower\",\"activeNoticeTime\":" + (now - 86400000L)
                + ",\"activeBeginTime\":" + (now - 86400000L) + ",\"activeWillEndTime\":" + (now + 86400000L)
                + ",\"activeEndTime\":" + (now + 86400000L) + "}]");
        writeEventFile("9/active_question.json", "[{\"level\":1,\"difficulty\":\"medium\",\"reward\":0}]");
        putTowerEvent();
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "file/active/9/active_question.json").exists());
    }

    @After
    public void debugPanelsOff() {
        BuildConfigValues.setFlag(false);
    }

    /** Opens the tower event's screen the way the home card does. */
    private static TowerActiveActivity openTower() throws IOException {
        ActiveManager events = putTowerEvent();
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        events.getActiveController(7).launch(home, new ActiveController.ActiveLaunchParams(7, "homepage_scr"));
        return Robolectric.buildActivity(TowerActiveActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Puts a running tower event (a day left) on disk as the app keeps it (its config, title and unpacked level
     * file: level 1 plain, level 2 with a medal, and that medal's image) and has the event manager load it.
     */
    public static ActiveManager putTowerEvent() throws IOException {
        long now = System.currentTimeMillis();
        writeEventFile("new_active_config.json", "[{\"id\":7,\"type\":\"tower\",\"theme\":\"others\","
                + "\"will_start_at\":" + (now - 86400000L) + ",\"will_end_at\":" + (now + 86400000L)
                + ",\"release_start_at\":" + (now - 86400000L) + ",\"release_end_at\":" + (now + 86400000L)
                + ",\"medal_icons\":[\"medal\"]}]");
        writeEventFile("7/active_question.json", "[{\"level\":1,\"difficulty\":\"medium\",\"reward\":0},"
                + "{\"level\":2,\"difficulty\":\"hard\",\"reward\":1}]");
        writeEventFile("7/active_medal_img_1.png", "medal");
        writeEventFile("7/active_language/en/active_language.json", "[{\"key\":\"active_title\",\"value\":\"Tower Week\"}]");
        // Offline, so the kept config is all there is (no server answers in tests).
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActiveManager events = ServiceLocator.get(ActiveManager.class);
        events.loadActives();
        DcActivityTest.waitFor(() -> events.getActiveController(7) != null);
        return events;
    }

    private static void writeEventFile(String name, String content) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "file/active/" + name);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }
}
