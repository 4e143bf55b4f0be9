/*
 * Lists the rule variants, each carrying grid geometry and a text label that toString returns.
 * Constructor arguments run cellRow, cellCol, blockRow, blockCol. A full side is a cell count
 * times a block count, which makes every listed variant a square grid.
 */
package com.minovex.sudoku.rules;

import androidx.annotation.NonNull;

public enum GameRulesDescribe {
    /**
     * Here 4 times 4 gives a side of 16, so the grid has 256 cells.
     */
    MISTAKE_LIMIT_16_16(4, 4, 4, 4, "rules is mistake limit 16x16"),
    MISTAKE_LIMIT_9_9(3, 3, 3, 3, "rules is mistake limit 9x9"),
    LIFE_LIMIT_9_9(3, 3, 3, 3, "rules is step limit 9x9"),
    TIME_AND_MISTAKE_LIMIT_9_9(3, 3, 3, 3, "rules is mistake and time limit 9x9"),
    TIME_OR_MISTAKE_LIMIT_9_9(3, 3, 3, 3, "rules is mistake and time limit 9x9"),
    /**
     * getAllRow gives 2 times 3 and getAllCol gives 3 times 2, both 6, so the grid is 6 by 6 with
     * 36 cells.
     */
    MISTAKE_LIMIT_6_6(2, 3, 3, 2, "rules is mistake limit 6x6"),
    COUNTDOWN_9_9(3, 3, 3, 3, "rules is countdown limit 9x9"),
    BATTLE_9_9(3, 3, 3, 3, "rules is battle 9x9")
    ;



    private final String msg;
    private final int cellRow;
    private final int cellCol;
    private final int blockRow;
    private final int blockCol;

    GameRulesDescribe(int cellRow, int cellCol, int blockRow, int blockCol, String msg) {
        this.msg = msg;
        this.cellRow = cellRow;
        this.cellCol = cellCol;
        this.blockRow = blockRow;
        this.blockCol = blockCol;
    }

    public int getAllCol() {
        return cellCol * blockCol;
    }

    public int getAllRow() {
        return cellRow * blockRow;
    }

    public int getBlockCol() {
        return blockCol;
    }

    public int getBlockRow() {
        return blockRow;
    }

    public int getCellCol() {
        return cellCol;
    }

    public int getCellRow() {
        return cellRow;
    }

    @NonNull
    @Override
    public String toString() {
        return msg;
    }
}
