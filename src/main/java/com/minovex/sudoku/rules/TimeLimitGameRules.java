/*
 * Fails a game when either an enabled mistake limit or an enabled time limit is hit. It never
 * fails when neither limit is on, or when the game is a guide game. bindControl fetches the timer
 * plugin after the base class fetches the mistake tracker.
 */
package com.minovex.sudoku.rules;

import com.minovex.data.bean.GameData;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.plugin.SudokuTime;

public class TimeLimitGameRules extends BaseGameRules {
    private SudokuTime timer;

    public TimeLimitGameRules(GameRulesDescribe gameRulesDescribe) {
        super(gameRulesDescribe);
    }

    @Override
    public boolean isGameFailed() {
        if (!mistakeTracker.isMistakeLimited() && !timer.isTimeLimited()) {
            return false;
        }
        GameData gameData = board.getGameData();

        if (board.getGameData().isGuideGame()) {
            return false;
        }

        // Unlike the base rules, the mistake limit here comes from GameData rather than from the
        // tracker, and failure still needs the last move to be mistaken.
        boolean isMistakeFailed = mistakeTracker.isMistakeLimited() && mistakeTracker.isLastMoveMistaken() && mistakeTracker.getMistakeCount() >= gameData.getLimitMistake();
        boolean isTimeFailed = timer.isTimeLimited() && gameData.getLimitTime() - timer.getTime() <= 0;
        return isMistakeFailed || isTimeFailed;
    }


    @Override
    public void bindControl(SudokuControl ctl) {
        super.bindControl(ctl);
        if (timer == null) {
            timer = ctl.getPlugin(SudokuTime.class);
        }
    }

}
