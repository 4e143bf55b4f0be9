/*
 * Lays out a GameData's flat cell list as a two-dimensional grid and answers row, column and block
 * queries on it. cellRow and cellCol are the height and width of one block, and the block counts
 * multiply them into the board size. For example, 3-by-3 blocks in a 3-by-3 arrangement give 9
 * rows and 9 columns. Block queries round a coordinate down to a multiple of the block size.
 */
package com.minovex.sudoku;

import com.minovex.callback.TripleCallback;
import com.minovex.data.bean.CellData;
import com.minovex.data.bean.CellGrid;
import com.minovex.data.bean.GameData;

import java.util.List;

public class SudokuBoard {
    private final int rowCount;
    private final int columnCount;
    private final GameData gameData;
    private final CellGrid<CellData> cells;
    private final int cellRow;
    private final int cellCol;

    public SudokuBoard(GameData gameData) {
        this.gameData = gameData;
        this.cellRow = gameData.getDescribe().getCellRow();
        this.cellCol = gameData.getDescribe().getCellCol();
        int blockRow = gameData.getDescribe().getBlockRow();
        int blockCol = gameData.getDescribe().getBlockCol();
        this.columnCount = cellCol * blockCol;
        this.rowCount = cellRow * blockRow;

        cells = new CellGrid<>(this.rowCount, this.columnCount);

        // Row-major fill: with 9 columns, index 20 goes to row 2, column 2.
        List<CellData> cells1 = gameData.getCellDataList();
        for (int i = 0; i < cells1.size(); i++) {
            CellData cellData = cells1.get(i);
            cells.set(cellData, i / columnCount, i % columnCount);
        }
    }

    public CellData[] getRow(int row) {
        CellData[] result = new CellData[cells.getCols()];
        for (int i = 0; i < cells.getCols(); i++) {
            result[i] = cells.get(row, i);
        }
        return result;
    }

    public CellData[] getColumn(int col) {
        CellData[] result = new CellData[cells.getRows()];
        for (int i =0; i < cells.getRows(); i++) {
            result[i] = cells.get(i, col);
        }
        return result;
    }

    /**
     * Rounds down to the block origin: with cellRow 3, row 7 starts the block at 6, which covers
     * rows 6 to 8. Cells come out row by row.
     */
    public CellData[] getBlockCells(int row, int col) {
        int blockRow = row / cellRow * cellRow;
        int blockCol = col / cellCol * cellCol;
        int rowTo = blockRow + cellRow;
        int colTo = blockCol + cellCol;
        CellData[] array = new CellData[(rowTo - blockRow) * (colTo - blockCol)];
        int idx = 0;
        for (int i = blockRow; i < rowTo; i++) {
            for (int j = blockCol; j < colTo; j++) {
                array[idx++] = cells.get(i, j);
            }
        }
        return array;
    }

    public CellData getCell(int row, int col) {
        return cells.get(row, col);
    }

    public void forEachCell(TripleCallback<Integer, Integer, CellData> call) {
        int rows = this.cells.getRows();
        int cols = this.cells.getCols();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                call.accept(i, j, this.cells.get(i, j));
            }
        }
    }

    /**
     * Returns GameData's own list, not the grid; both hold the same CellData objects.
     */
    public List<CellData> getCellDataList() {
        return gameData.getCellDataList();
    }

    /**
     * Writes the block origin's [row, col] into start and the exclusive far corner into end; both
     * arrays need at least two slots.
     */
    public void getBlockBounds(int row, int col, int[] start, int[] end) {
        int blockRow = row / cellRow * cellRow;
        int blockCol = col / cellCol * cellCol;
        start[0] = blockRow;
        start[1] = blockCol;
        end[0] = blockRow + cellRow;
        end[1] = blockCol + cellCol;
    }

    /**
     * True when both cells round down to the same block origin, for example (1,2) and (2,0) with
     * 3-by-3 blocks.
     */
    public boolean sameBlock(int row, int col, int row1, int col1) {
        int i = row / cellRow * cellRow;
        int j = col / cellCol * cellCol;
        int l = row1 / cellRow * cellRow;
        int n = col1 / cellCol * cellCol;
        return i == l && j == n;
    }

    public GameData getGameData() {
        return gameData;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * How many different numbers the board takes: the cells of one block, 9 on 9x9, 6 on 6x6.
     */
    public int getNumberCount() {
        return cellRow * cellCol;
    }
}
