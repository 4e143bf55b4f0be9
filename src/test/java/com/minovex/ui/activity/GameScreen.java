package com.minovex.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minovex.anchor.ServiceLocator;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.data.bean.CellData;
import com.minovex.guide.GuideHelper;
import com.minovex.sudoku.ActionParams;
import com.minovex.sudoku.SudokuControl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Opens the game screen as home does (MainRoute's message in the intent) for a returning user,
 * and plays on it through SudokuControl as the number pad does.
 */
final class GameScreen {
    /**
     * Set by open. close needs an open before it, because the controller is null until then.
     */
    private ActivityController<MainActivity> controller;

    /** The user-type question is answered and the new-user guide done, as after a first run. */
    static void returningUser() {
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "is_choose", false);
        ServiceLocator.get(GuideHelper.class).markGuideDone();
    }

    MainActivity open(MainRoute.MainMsg msg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("mainMsg", msg);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        // The game data may arrive after setup returns, so callers get the activity only once it
        // is there.
        waitFor(() -> activity.sudokuControl.getGameData() != null);
        return activity;
    }

    /** Leaves the screen as the back key does; its game clock stops with it. */
    void close() {
        // A test may already have destroyed the activity. In that case the second pause, stop and
        // destroy is skipped.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // There are at most 1000 rounds of 20 ms looper time plus 10 ms real sleep: 20 s of looper
        // time and about 10 s of wall time. After that the assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // the screen's animations and delayed posts run as time goes by
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // The real sleep gives background threads time to run. An interrupt only cuts one
                // round short.
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The skip-th editable cell that does not hold its answer yet. */
    static CellData empty(MainActivity a, int skip) {
        for (CellData cell : a.sudokuControl.getGameData().getCellDataList()) {
            // The && keeps skip from counting down on cells that do not match. A cell filled wrong
            // still counts here, so skip 2 returns the third open cell, filled wrong or not.
            if (cell.isCanEdit() && cell.getFilledNum() != cell.getAnswerNum() && skip-- == 0) {
                return cell;
            }
        }
        // Returns null when fewer than skip + 1 such cells are left.
        return null;
    }

    static void fill(MainActivity a, CellData cell, int value) {
        ActionParams params = new ActionParams();
        params.row = cell.getRow();
        params.col = cell.getCol();
        params.value = value;
        // Whether this writes a note or a number depends on the pencil mode at the time of the
        // call.
        a.sudokuControl.dispatchAction(SudokuControl.Action.FILL, params);
    }

    static int wrong(CellData cell) {
        // Maps an answer of 1–9 to a different number in 1–9. For example, 4 gives 5 and 9 gives
        // 1.
        return cell.getAnswerNum() % 9 + 1;
    }

    static void solveAll(MainActivity a) {
        CellData cell;
        while ((cell = empty(a, 0)) != null) {
            fill(a, cell, cell.getAnswerNum());
        }
    }
}
