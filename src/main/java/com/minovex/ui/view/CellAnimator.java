/*
 * Declares the rendering a board asks of its CellGrid of CellDrawable cells; every method takes
 * that grid, the cell-specific ones also a row and column indexing into it, and completion, where
 * reported, comes back through a VoidCallback or SudokuView.AnimationCallback.
 */
package com.minovex.ui.view;

import com.minovex.callback.VoidCallback;
import com.minovex.data.bean.CellGrid;
import com.minovex.sudoku.GameMode;

/**
 * 单元格渲染接口
 */
public interface CellAnimator {


    void renderCells(CellGrid<CellDrawable> cells, VoidCallback onComplete);

    /**
     * The flags match SudokuView.highlightFullLines. row and col index into the given grid.
     */
    void animateLinesFromCell(CellGrid<CellDrawable> cells, int row, int col, boolean rows, boolean cols,
                         boolean block);

    void renderCellForMode(CellGrid<CellDrawable> cells, int row, int col, GameMode mode);

    void renderCellAnimated(CellGrid<CellDrawable> cells, int row, int col, SudokuView.AnimationCallback callback);
}
