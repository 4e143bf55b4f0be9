/*
 * Counts wrong entries on GameData and tells listeners the current count and whether the event was
 * a new mistake. Every applied prop is checked against the cell's answer, and start, resume,
 * reload and replay re-send the count with false. Whether a limit applies, and its size, depend on
 * the game's rules describe; onReplay and applyMistakeLimit pull the count back below the limit so
 * play can go on.
 */
package com.minovex.sudoku.plugin;

import com.minovex.active.bean.ActiveQuestionBean;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.rules.GameRulesDescribe;
import com.minovex.callback.CellTouchListener;

import java.util.HashSet;
import java.util.Set;

public class MistakePlugin extends BasePlugin {
    /**
     * A set, so adding the same listener twice registers it once; call order is not fixed.
     */
    private final Set<CellTouchListener<Integer, Boolean>> mistakeListeners = new HashSet<>();
    /**
     * Static and public: one value shared by every instance, read by the limit, replay and clamp
     * logic.
     */
    public static int defaultMistakeLimit = 3;

    /**
     * Skipped when the control has no GameData yet, so no listener hears a count then.
     */
    private void notifyMistakes(boolean mistake) {
        GameData data = control.getGameData();
        if (data == null) return;
        for (CellTouchListener<Integer, Boolean> listener : mistakeListeners) {
            listener.onEvent(data.getMistake(), mistake);
        }
    }

    @Override
    public void onStart() {
        notifyMistakes(false);
    }

    @Override
    public boolean canUseProp(PluginTag tag, int row, int col, int value) {
        return false;
    }

    @Override
    public boolean canApplyProp(PluginTag tag, int row, int col, int value, boolean valueCorrect) {
        return false;
    }

    /**
     * Set on each applied prop, so it describes only the most recent one.
     */
    boolean lastMoveMistaken = false;

    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int value, boolean filled) {
        SudokuBoard board = control.getBoard();
        GameData data = board.getGameData();

        CellData cell = board.getCell(row, col);
        // Runs for every tag, hint included; an erased cell (filled 0) is no mistake, e.g. answer
        // 5 with filled 3 counts one, while filled 5 or 0 clears the flag.
        if (cell.getFilledNum() != 0 && cell.getFilledNum() != cell.getAnswerNum()) {
            lastMoveMistaken = true;
            // Both the current and the total mistake counts go up; a second chance may later
            // lower the current one but not the total.
            data.setMistake(data.getMistake() + 1);
            data.setTotalMistake(data.getTotalMistake() + 1);
            notifyMistakes(true);
        } else {
            lastMoveMistaken = false;
        }
    }

    @Override
    public void onPropPreview(PluginTag tag, int row, int col, int value) {
        // nothing to do
    }

    @Override
    public boolean blocksInput() {
        return false;
    }

    @Override
    public void onResume() {
        notifyMistakes(false);
    }

    @Override
    public void onReplay() {
        GameData data = control.getGameData();
        if (data == null) return;
        GameRulesDescribe describe = data.getDescribe();
        // A second chance on a limited timed game at its limit drops back one, e.g. limit 3 and
        // mistakes 3 give 2, leaving one more try.
        if (describe == GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9 &&
            data.getMistake() == data.getLimitMistake()) {
            data.setMistake(data.getLimitMistake() - 1);
        }

        if (data.getDescribe() != GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9) {
            // In every other mode, the second chance sets the count to the default limit minus
            // one, 2 with a limit of 3.
            data.setMistake(defaultMistakeLimit - 1);
        }

        notifyMistakes(false);
    }

    @Override
    public void onReload() {
        notifyMistakes(false);
    }

    @Override
    public void onGameReady() {
        applyMistakeLimit();
    }

    public void addMistakeListener(CellTouchListener<Integer, Boolean> listener) {
        mistakeListeners.add(listener);
    }

    /**
     * Timed limited games use their own limit unless it is -1; every other game, and no GameData,
     * gives the default.
     */
    public int getMistakeLimit() {
        GameData data = control.getGameData();
        if (data == null) return defaultMistakeLimit;
        if (data.getDescribe() == GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9 &&
            data.getLimitMistake() != -1) {
            return data.getLimitMistake();
        }

        return defaultMistakeLimit;
    }

    public int getMistakeCount() {
        GameData data = control.getGameData();
        if (data == null) return 0;
        return data.getMistake();
    }

    public boolean isLastMoveMistaken() {
        return lastMoveMistaken;
    }

    private boolean limitEnabled = true;

    /**
     * Checked in order: no GameData gives the flag, a guide game is never limited, a timed game
     * with a set limit or an active MISTAKE_LIMIT game always is, otherwise the flag decides.
     */
    public boolean isMistakeLimited() {
        GameData gd = control.getGameData();
        if (gd == null) return limitEnabled;
        if (gd.isGuideGame()) return false;

        if (gd.getDescribe() == GameRulesDescribe.TIME_AND_MISTAKE_LIMIT_9_9 &&
            gd.getLimitMistake() != ActiveQuestionBean.DEFAULT_NUMBER) {
            return true;
        }
        if (gd.getDescribe() == GameRulesDescribe.MISTAKE_LIMIT_9_9 && gd.isActive()) {
            return true;
        }

        return limitEnabled;
    }

    public void setLimitEnabled(boolean b) {
        limitEnabled = b;
    }

    /**
     * Measures against the default limit, not the game's own, e.g. with default 3 a count of 4
     * becomes 2; unlimited games and counts below 3 are left alone.
     */
    public void applyMistakeLimit() {
        if (isMistakeLimited() && getMistakeCount() >= defaultMistakeLimit) {
            GameData data = control.getGameData();
            if (data != null) {
                data.setMistake(defaultMistakeLimit - 1);
            }
        }
    }
}
