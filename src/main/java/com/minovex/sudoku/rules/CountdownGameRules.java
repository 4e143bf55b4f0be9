/*
 * A countdown variant of the base rules where failure comes from the clock alone and mistakes are
 * ignored; bindControl fetches the timer plugin alongside the mistake tracker.
 */
package com.minovex.sudoku.rules;

import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.plugin.SudokuTime;

public class CountdownGameRules extends BaseGameRules {
    private SudokuTime timer;

    public CountdownGameRules(GameRulesDescribe gameRulesDescribe) {
        super(gameRulesDescribe);
    }

    @Override
    public boolean isGameFailed() {
        // Fails once elapsed time reaches the limit; for example, limit 300 and time 300 leaves 0.
        return board.getGameData().getLimitTime() - timer.getTime() <= 0;
    }

    @Override
    public void bindControl(SudokuControl ctl) {
        super.bindControl(ctl);
        if (timer == null) {
            timer = ctl.getPlugin(SudokuTime.class);
        }
    }

}
