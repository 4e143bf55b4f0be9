package com.minovex.ui.view;

import com.minovex.callback.VoidCallback;
import com.minovex.data.bean.CellGrid;
import com.minovex.sudoku.GameMode;

/**
 * 单元格渲染接口
 */
public interface CellRenderer2 {


    void renderCells(CellGrid<CellDrawable> cells, VoidCallback onComplete);

    /**
     * The flags match SudokuView.setCellFlags. row and col index into the given grid.
     */
    void renderCellState(CellGrid<CellDrawable> cells, int row, int col, boolean highlight, boolean selected,
                         boolean isError);

    void renderCellForMode(CellGrid<CellDrawable> cells, int row, int col, GameMode mode);

    void renderCellAnimated(CellGrid<CellDrawable> cells, int row, int col, SudokuView.AnimationCallback callback);
}
