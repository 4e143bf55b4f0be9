/*
 * The contract each rule variant fulfils: grid geometry, binding to game data and to a control,
 * and queries for digit counts, failure, and the correctness of rows, columns, blocks and the
 * whole board.
 */
package com.minovex.sudoku.rules;

import com.minovex.data.bean.GameData;
import com.minovex.sudoku.SudokuControl;

public interface GameRules {

    int[] getDigitCounts();

    int getCellRows();

    void setGameData(GameData gameData);

    /**
     * 判断当前数据是否正确
     */
    boolean isComplete(boolean isNeedAll);





    int getCellCols();

    /**
     * 返回游戏是否失败
     */
    boolean isGameFailed();

    void bindControl(SudokuControl ctl);

    boolean isColumnCorrect(int c);

    boolean isRowCorrect(int r);

    boolean isBlockCorrect(int r, int c);

    int getBlockCols();

    int getBlockRows();

}
