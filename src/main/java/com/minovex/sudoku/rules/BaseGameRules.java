/*
 * Judges a Sudoku board against its answer key and reports progress and failure. A cell counts as
 * right when it is not editable, or when it is editable and its filled number equals its answer
 * number. getDigitCounts, isComplete and the row, column and block checks apply that test to
 * different sets of cells. setGameData must run before any of them, because it builds the
 * SudokuBoard they read. bindControl must run before isGameFailed, which reads the MistakePlugin
 * that bindControl fetches.
 */
package com.minovex.sudoku.rules;

import com.minovex.data.bean.CellData;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.sudoku.SudokuControl;
import com.minovex.sudoku.plugin.MistakePlugin;

import java.util.Arrays;

public class BaseGameRules implements GameRules {
    protected SudokuBoard board;
    private final int blockRows;
    private final int blockCols;
    protected final int cellRows;
    protected final int cellCols;
    /**
     * This array is reused across getDigitCounts calls, so an array returned earlier is
     * overwritten by the next call.
     */
    protected int[] digitCounts;

    protected MistakePlugin mistakeTracker;

    public BaseGameRules(GameRulesDescribe gameRulesDescribe) {
        this.cellRows = gameRulesDescribe.getCellRow();
        this.cellCols = gameRulesDescribe.getCellCol();
        this.blockRows = gameRulesDescribe.getBlockRow();
        this.blockCols = gameRulesDescribe.getBlockCol();

    }

    @Override
    public int[] getDigitCounts() {
        // Digits run from 1 to cellRows times cellCols: 3 times 3 gives 9, and 2 times 3 gives 6
        // for the 6x6 layout. The array is reallocated only when that size changes.
        int maxDigit = getCellRows() * getCellCols();
        if (digitCounts != null && digitCounts.length == maxDigit) {
            Arrays.fill(digitCounts, 0);
        } else {
            digitCounts = new int[maxDigit];
        }

        for (CellData cd : board.getCellDataList()) {
            int filledNum = 0;
            // Wrong or empty editable cells leave filledNum at 0, and the range test below then
            // skips them, so only correct values are counted; a 5 lands in index 4.
            if (cd.isCanEdit() && cd.getFilledNum() == cd.getAnswerNum()) {
                filledNum = cd.getFilledNum();
            } else if (!cd.isCanEdit()) {
                filledNum = cd.getAnswerNum();
            }

            if (filledNum > 0 && filledNum <= maxDigit) {
                digitCounts[filledNum - 1] += 1;
            }
        }

        return digitCounts;
    }


    @Override
    public int getBlockRows() {
        return blockRows;
    }



    /**
     * The check flag is not consulted; the result is true when no editable cell differs from its
     * answer, which includes an empty cell list.
     */
    @Override
    public boolean isComplete(boolean check) {
        for (CellData cellData : board.getCellDataList()) {
            if (cellData.isCanEdit() && cellData.getFilledNum() != cellData.getAnswerNum()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getBlockCols() {
        return blockCols;
    }

    @Override
    public boolean isGameFailed() {
        // A game without a mistake limit, and any guide game, can never be lost under these rules.
        if (!mistakeTracker.isMistakeLimited()) {
            return false;
        }
        if (board.getGameData().isGuideGame()) {
            return false;
        }
        // Failure needs both a mistaken last move and a count at or over the limit. With a limit
        // of 3 the third wrong entry fails the game, but after a correct move this reports no
        // failure even at count 3.
        return mistakeTracker.isLastMoveMistaken() && mistakeTracker.getMistakeCount() >= mistakeTracker.getMistakeLimit();
    }


    @Override
    public void bindControl(SudokuControl ctl) {
        // Only the first bound control supplies the tracker; later calls keep it.
        if (mistakeTracker == null) {
            mistakeTracker = ctl.getPlugin(MistakePlugin.class);
        }
    }

    @Override
    public boolean isRowCorrect(int row) {
        for (CellData cellData : board.getRow(row)) {
            if (cellData.isCanEdit()) {
                if (cellData.getAnswerNum() != cellData.getFilledNum()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isBlockCorrect(int row, int col) {
        for (CellData cd : board.getBlockCells(row, col)) {
            if (cd.isCanEdit()) {
                if (cd.getAnswerNum() != cd.getFilledNum()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int getCellRows() {
        return cellRows;
    }


    @Override
    public void setGameData(GameData gameData) {
        // The same GameData instance keeps the existing board; any other instance, even an equal
        // one, gets a fresh SudokuBoard.
        if (board != null && board.getGameData() == gameData) {
            return;
        }

        this.board = new SudokuBoard(gameData);
    }



    @Override
    public int getCellCols() {
        return cellCols;
    }


    @Override
    public boolean isColumnCorrect(int col) {
        for (CellData cellData : board.getColumn(col)) {
            if (cellData.isCanEdit()) {
                if (cellData.getAnswerNum() != cellData.getFilledNum()) {
                    return false;
                }
            }
        }
        return true;
    }

}
