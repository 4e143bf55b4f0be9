/*
 * A hint strategy: computeHint searches the board, treating the given cell as a preference, and
 * reports success; getPosition then gives the hint's row and column.
 */
package com.minovex.sudoku.smart;

import com.minovex.sudoku.SudokuBoard;

/**
 * @defgroup smart_hint_tips 智能提示工具类
 */
public interface SmartHint {

    boolean computeHint(SudokuBoard board, int hintRow, int hintCol);

    int[] getPosition();
}
