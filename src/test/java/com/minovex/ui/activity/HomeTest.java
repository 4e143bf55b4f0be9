package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.ui.dialog.ExitDialog;
import com.minovex.ui.dialog.NewGameWithStarDialog;
import com.vitastudio.sudoku.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen as the splash opens it, and the game screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Past the first run: the player answered the first game's "played sudoku before?" dialog. */
    @Before
    public void returningPlayer() {
        PreferenceUtils.putBoolean(app, "is_choose", false);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private HomeActivity home() throws InterruptedException {
        HomeRoute.startHomeActivity(app, new HomeRoute.InHomeMsg("splash"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> home.homeViewModel != null && home.navigator.getDayStatusData().getValue() != null);
        return home;
    }

    private Intent tap(HomeActivity home, int id) throws InterruptedException {
        home.findViewById(id).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    private static ActivityController<MainActivity> play(Intent intent) throws InterruptedException {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, intent).setup();
        await(() -> game.get().sudokuControl.getGameData() != null);
        return game;
    }

    @Test
    public void newGameOpensTheBoardOfThePickedDifficulty() throws InterruptedException {
        HomeActivity home = home();
        home.findViewById(R.id.newGameBt).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof NewGameWithStarDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.newGameHard).findViewById(R.id.clickV).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GameMode.HARD, MainRoute.getMainMsg(intent).getMode());
        GameData board = play(intent).get().sudokuControl.getGameData();
        assertEquals(GameMode.HARD, board.getGameMode());
        assertEquals(GameType.NORMAL, board.getGameType());
    }

    @Test
    public void continueResumesTheSavedGame() throws InterruptedException {
        MainRoute.startMainActivity(app, new MainRoute.NewGameMenuMsg(GameMode.MEDIUM, false, "test"), false);
        ActivityController<MainActivity> first = play(shadowOf(app).getNextStartedActivity());
        String question = first.get().sudokuControl.getGameData().getQuestion();
        first.pause().stop().destroy();

        HomeActivity home = home();
        await(() -> home.findViewById(R.id.continueGameBtn).getVisibility() == View.VISIBLE);
        Intent intent = tap(home, R.id.continueGameBtn);
        assertEquals(GameMode.MEDIUM, MainRoute.getMainMsg(intent).getMode());
        assertEquals(question, play(intent).get().sudokuControl.getGameData().getQuestion());
    }

    @Test
    public void dailyChallengeCardStartsTodaysChallenge() throws InterruptedException {
        Intent intent = tap(home(), R.id.dcHomeEnterBtn);
        MainRoute.DcBeginGameMsg msg = (MainRoute.DcBeginGameMsg) MainRoute.getMainMsg(intent);
        assertEquals(DateTime.now().toString("MM/dd/yyyy"), msg.date.toString("MM/dd/yyyy"));
        assertEquals(GameType.DC, play(intent).get().sudokuControl.getGameData().getGameType());
    }

    @Test
    public void iconsOpenSettingsAndStatistics() throws InterruptedException {
        HomeActivity home = home();
        assertEquals(SettingActivity.class.getName(), tap(home, R.id.settingIvParent).getComponent().getClassName());
        assertEquals(com.minovex.statistics.view.StatisticsActivity.class.getName(),
                tap(home, R.id.statisticIvParent).getComponent().getClassName());
    }

    @Test
    public void backAsksToQuitAndQuitLeavesTheApp() throws InterruptedException {
        HomeActivity home = home();
        home.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof ExitDialog);
        quit.findViewById(R.id.confirmBtn).performClick();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }
}
