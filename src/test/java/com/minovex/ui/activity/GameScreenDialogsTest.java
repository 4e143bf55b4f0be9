/*
 * Exercises the game screen's dialogs and back navigation under Robolectric: pause, the
 * mistake-limit fail dialog, settings, back to home, an event or the daily calendar, the
 * new-puzzle info and the hint retry. Each test marks the player returning in the @Before method,
 * opens MainActivity either through MainRoute.startMainActivity and the started intent (play) or
 * through GameScreen.open, and waits until SudokuControl has game data. It then clicks views and
 * takes the newest dialog from ShadowDialog. Looper time is moved on with idleFor, and the waits
 * mix idling with real sleeps so work off the main thread can finish.
 */
package com.minovex.ui.activity;

import static com.minovex.ui.activity.GameScreen.empty;
import static com.minovex.ui.activity.GameScreen.fill;
import static com.minovex.ui.activity.GameScreen.waitFor;
import static com.minovex.ui.activity.GameScreen.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.minovex.active.TowerActiveTest;
import com.minovex.active.activity.TowerActiveActivity;
import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.data.PrefsManager;
import com.minovex.data.SaveGameDataService;
import com.minovex.data.bean.CellData;
import com.minovex.howtoplay.HowToPlayActivity;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.plugin.PauseFlagPlugin;
import com.minovex.sudoku.props.PropsManager;
import com.minovex.sudoku.props.PropsType;
import com.minovex.ui.dc.activity.DcActivity;
import com.minovex.ui.dialog.GameDialog;
import com.minovex.ui.dialog.MessageDialog;
import com.minovex.ui.dialog.MistakeDialog;
import com.minovex.ui.dialog.NewGameInfoDialog;
import com.minovex.ui.dialog.NewGameWithStarDialog;
import com.minovex.ui.view.SudokuFunctionView;
import com.vitastudio.sudoku.R;

import java.time.Duration;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dialogs of the game screen, opened as a player opens them, and what their buttons do. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With 0 seconds this only runs tasks already due and does not move the clock.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Before
    public void returningUser() {
        GameScreen.returningUser();
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about 4 s; unlike waitFor it does not assert, so if
     * data never arrives the test fails at its first use of it.
     */
    private MainActivity play(GameMode mode) throws InterruptedException {
        MainRoute.startMainActivity(app, new MainRoute.NewGameMenuMsg(mode, false, "test"), false);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && game.sudokuControl.getGameData() == null; i++) {
            idle(0);
            Thread.sleep(20);
        }
        return game;
    }

    private static boolean paused(MainActivity game) {
        // Pause state is read from the PauseFlagPlugin held by the control, not from the dialog.
        return game.sudokuControl.getPlugin(PauseFlagPlugin.class).isPaused();
    }

    private static Dialog pause(MainActivity game) {
        // The click must leave a showing GameDialog as the newest dialog, or the helper fails.
        game.findViewById(R.id.pauseClickArea).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void pauseDialogResumesOrRestartsTheSamePuzzle() throws InterruptedException {
        MainActivity game = play(GameMode.EASY);
        idle(1);
        Dialog dialog = pause(game);
        assertTrue(paused(game));
        dialog.findViewById(R.id.pauseResumeTv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(paused(game));

        String puzzle = game.sudokuControl.getGameData().getQuestion();
        // Set to 30 so that the reset to 0 by restart can be seen.
        game.sudokuControl.getGameData().setTime(30);
        dialog = pause(game);
        dialog.findViewById(R.id.pauseRestartTv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(paused(game));
        assertEquals(0, game.sudokuControl.getGameData().getTime());
        // An unchanged question string shows that restart replays the same puzzle instead of
        // dealing a new one.
        assertEquals(puzzle, game.sudokuControl.getGameData().getQuestion());
    }

    @Test
    public void theMistakeLimitOpensTheFailDialogWhoseButtonsPlayOnRestartOrExit() throws InterruptedException {
        MainActivity game = play(GameMode.EASY);
        String puzzle = game.sudokuControl.getGameData().getQuestion();
        // A wrong number leaves its cell still short of its answer, so empty keeps counting it;
        // skipping i cells picks a new cell each time, for example index 1 after the first wrong
        // fill.
        for (int i = 0; i < 3; i++) {
            CellData cell = empty(game, i);
            fill(game, cell, wrong(cell));
        }
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MistakeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog fail = ShadowDialog.getLatestDialog();
        // The confirm button restarts: mistakes go back to 0, the game is not finished and the
        // puzzle is the same.
        fail.findViewById(R.id.confirmBtn).performClick();
        assertFalse(fail.isShowing());
        assertEquals(0, game.sudokuControl.getGameData().getMistake());
        assertFalse(game.sudokuControl.getGameData().isGameFinished());
        assertEquals(puzzle, game.sudokuControl.getGameData().getQuestion());

        for (int i = 0; i < 3; i++) {
            CellData cell = empty(game, i);
            fill(game, cell, wrong(cell));
        }
        // Waits for a new MistakeDialog instance, not the one already closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != fail && ShadowDialog.getLatestDialog() instanceof MistakeDialog);
        Dialog again = ShadowDialog.getLatestDialog();
        // This button plays on: the game goes on with 2 mistakes, one fewer than the limit that
        // opened the dialog.
        again.findViewById(R.id.buttonLayout).performClick();
        waitFor(() -> !game.sudokuControl.getGameData().isGameFinished());
        assertEquals(2, game.sudokuControl.getGameData().getMistake());

        CellData cell = empty(game, 3);
        // One more mistake reaches the limit again.
        fill(game, cell, wrong(cell));
        waitFor(() -> ShadowDialog.getLatestDialog() != again && ShadowDialog.getLatestDialog() instanceof MistakeDialog);
        Dialog last = ShadowDialog.getLatestDialog();
        // Cancel leads to the new-game dialog; its hard option must start MainActivity with a HARD
        // message.
        last.findViewById(R.id.cancelBtn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewGameWithStarDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.newGameHard).findViewById(R.id.clickV).performClick();
        waitFor(() -> !last.isShowing());
        assertEquals(GameMode.HARD, MainRoute.getMainMsg(shadowOf(game).getNextStartedActivity()).getMode());
    }

    @Test
    public void theSettingsIconOpensSettings() throws InterruptedException {
        MainActivity game = play(GameMode.EASY);
        game.findViewById(R.id.settingIconParent).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backLeavesForHomeAndKeepsTheGame() throws InterruptedException {
        GameScreen screen = new GameScreen();
        MainActivity game = screen.open(new MainRoute.NewGameMenuMsg(GameMode.MEDIUM, false, "home"));
        CellData cell = empty(game, 0);
        fill(game, cell, wrong(cell));
        game.onBackPressed();
        assertTrue(game.isFinishing());
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries the mode of the game that was left.
        HomeRoute.HomeNormalBackMsg msg = (HomeRoute.HomeNormalBackMsg) home.getSerializableExtra(HomeRoute.KEY_HOME_MSG);
        assertEquals(GameMode.MEDIUM, msg.mode);
        // Closing runs pause, stop and destroy, after which the saved normal game holds the wrong
        // number; its list is row-major, so row 2, column 4 is index 2 * 9 + 4 = 22.
        screen.close();
        assertEquals(wrong(cell), ServiceLocator.get(SaveGameDataService.class).getNormalData(false)
                .getCellDataList().get(cell.getRow() * 9 + cell.getCol()).getFilledNum());
    }

    /** While the guide is not done (a returning player skipped it), a new puzzle first tells
     * for a moment how many solved it, and play goes on when it fades. */
    @Test
    public void aNewPuzzleShowsHowManyCompletedIt() throws InterruptedException {
        // A guide not done makes the info dialog appear; the finally block marks it done again for
        // later tests.
        ServiceLocator.get(PrefsManager.class).putBoolean("key_new_user_guide_done", false);
        try {
            MainActivity game = play(GameMode.EASY);
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(info instanceof NewGameInfoDialog);
            assertTrue(((TextView) info.findViewById(R.id.rateText)).getText().toString().contains("%"));
            // Two seconds of looper time let the dialog fade, and play is not left paused.
            idle(2);
            assertFalse(info.isShowing());
            assertFalse(paused(game));
        } finally {
            GameScreen.returningUser();
        }
    }

    /** Back from an event's game opens that event's screen, and from a daily challenge its calendar on that day. */
    @Test
    public void backFromAnEventOrDailyGameReturnsToItsEventOrCalendar() throws Exception {
        TowerActiveTest.putTowerEvent();
        MainActivity event = new GameScreen().open(new MainRoute.ActiveRankBeginGamMsg(7, 1, GameMode.MEDIUM, "active"));
        event.onBackPressed();
        assertTrue(event.isFinishing());
        // Back from the event game starts TowerActiveActivity.
        assertEquals(TowerActiveActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());

        DcActivity calendar = Robolectric.buildActivity(DcActivity.class, new Intent().putExtra("from", "homepage_scr")).setup().get();
        TextView month = calendar.findViewById(R.id.dcMonthText);
        // Waits until the calendar shows the current month, so its new-game button opens today's
        // puzzle.
        waitFor(() -> month.getText().toString().equals(DateTime.now().toString("MMM.yyyy")));
        calendar.findViewById(R.id.newGameBtn).performClick();
        waitFor(calendar::isFinishing);
        MainActivity daily = Robolectric.buildActivity(MainActivity.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
        waitFor(() -> daily.sudokuControl.getGameData() != null);
        daily.onBackPressed();
        assertTrue(daily.isFinishing());
        Intent back = shadowOf(daily).getNextStartedActivity();
        assertEquals(DcActivity.class.getName(), back.getComponent().getClassName());
        // Compared as local dates, so the time of day does not matter.
        assertEquals(DateTime.now().toLocalDate(), ((DateTime) back.getSerializableExtra("dateTime")).toLocalDate());
    }

    /**
     * With no hint left and no rewarded ad ready (the last one just played, the next not loaded yet), the hint
     * button offers "try again"; once the ad has loaded, try again plays it and earns the hint.
     */
    @Test
    public void hintWithNoAdReadyOffersTryAgainWhichPlaysTheLoadedAd() {
        Robolectric.buildActivity(HowToPlayActivity.class).setup();
        waitFor(() -> ActivityUtils.adsEnabled);
        MainActivity game = new GameScreen().open(new MainRoute.NewGameMenuMsg(GameMode.EASY, false, "home"));
        // Waits until a rewarded ad for "hint" is ready, so the first click has one to play.
        waitFor(() -> ActivityUtils.isRewardAdAvailable(ActivityUtils.rewardAdType, "hint"));
        PropsManager props = ServiceLocator.get(PropsManager.class);
        props.setCount(PropsType.HINT, 0);
        View hint = ((SudokuFunctionView) game.findViewById(R.id.sudokuFunctionMenu)).getHintView();
        // The first click plays the loaded ad; the second finds none ready and opens the
        // MessageDialog with the connect-fail text.
        hint.performClick();
        hint.performClick();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry instanceof MessageDialog && retry.isShowing());
        assertEquals(app.getString(R.string.connect_fail_tip), ((TextView) retry.findViewById(R.id.messageTv)).getText().toString());

        idle(0);
        // The first ad already granted a hint, so the count is zeroed again and a final count of 1
        // can only come from the retry.
        props.setCount(PropsType.HINT, 0);
        retry.findViewById(R.id.confirmBtn).performClick();
        idle(0);
        assertFalse(retry.isShowing());
        assertEquals(1, props.getCount(PropsType.HINT));
    }
}
