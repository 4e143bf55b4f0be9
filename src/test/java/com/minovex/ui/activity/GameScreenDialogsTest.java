package com.minovex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.minovex.common.utils.PreferenceUtils;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.plugin.PauseFlagPlugin;
import com.minovex.ui.dialog.GameDialog;
import com.vitastudio.sudoku.R;

import java.time.Duration;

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

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private MainActivity play(GameMode mode) throws InterruptedException {
        PreferenceUtils.putBoolean(app, "is_choose", false);
        MainRoute.startMainActivity(app, new MainRoute.NewGameMenuMsg(mode, false, "test"), false);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 200 && game.sudokuControl.getGameData() == null; i++) {
            idle(0);
            Thread.sleep(20);
        }
        return game;
    }

    private static boolean paused(MainActivity game) {
        return game.sudokuControl.getPlugin(PauseFlagPlugin.class).isPaused();
    }

    private static Dialog pause(MainActivity game) {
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
        game.sudokuControl.getGameData().setTime(30);
        dialog = pause(game);
        dialog.findViewById(R.id.pauseRestartTv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(paused(game));
        assertEquals(0, game.sudokuControl.getGameData().getTime());
        assertEquals(puzzle, game.sudokuControl.getGameData().getQuestion());
    }
}
