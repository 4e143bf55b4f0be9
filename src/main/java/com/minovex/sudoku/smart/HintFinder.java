/*
 * Finds a cell to hint by scanning the board for naked singles: empty cells where only one digit
 * is left after removing every digit already placed in the same block, row and column. computeHint
 * rebuilds a candidate grid from the board on each call, then evaluateAllCells runs
 * checkNakedSingle on every cell to gather the matches in sortedCells. pickCell chooses among the
 * matches by closeness to the given UI position, and getPosition exposes the chosen row and column
 * until the next computeHint.
 */
package com.minovex.sudoku.smart;

import com.minovex.data.bean.CellData;
import com.minovex.data.bean.CellGrid;
import com.minovex.sudoku.SudokuBoard;

import java.util.TreeSet;

public class HintFinder implements SmartHint {
    private SudokuBoard game;
    private CellGrid<Candidate> candidates;
    /**
     * Scratch array reused across cells: slot i holds digit i+1 while it is still possible and 0
     * once that digit is seen in the block, row or column.
     */
    private int[] counts;
    private int[] blockStart;
    private int[] blockEnd;
    /**
     * Matching cells, ordered by row and then column through the comparator built in computeHint.
     */
    private TreeSet<Candidate> sortedCells;
    /**
     * Row and column of the last hint; a row of -1 means no hint, which getPosition reports as
     * null.
     */
    private int[] hintCell = {-1,-1};

    /**
     * Cells with a value above 0 are skipped. A placed digit above the board side would index past
     * counts.
     */
    private void checkNakedSingle(int rowIdx, int colIdx) {
        var cell = candidates.get(rowIdx, colIdx);
        if (cell.value > 0)
            return;
        if (blockStart == null) {
            blockStart = new int[2];
        }
        if (blockEnd == null) {
            blockEnd = new int[2];
        }
        game.getBlockBounds(rowIdx, colIdx, blockStart, blockEnd);
        int side = game.getColumnCount();
        // Reallocated only when the board side changes, so one array serves a whole scan.
        if (counts == null || counts.length != side) {
            counts = new int[side];
        }
        for (int i = 0; i< side; i++) {
            counts[i] = i + 1;
        }

        // Block bounds are end-exclusive, as filled in by getBlockBounds.
        for (int i = blockStart[0]; i < blockEnd[0]; i++) {
            for (int j = blockStart[1]; j < blockEnd[1]; j++) {
                var candidate = candidates.get(i, j);
                if (candidate.value > 0)
                    counts[candidate.value - 1] = 0;
            }
        }
        {
            // The row and column lists include the cell itself, but its value is 0 here, so it
            // clears nothing.
            var rowCandidates = candidates.getRow(rowIdx);
            for (int i = 0; i < rowCandidates.size(); i++) {
                var candidate = rowCandidates.get(i);
                if (candidate.value > 0) {
                    counts[candidate.value - 1] = 0;
                }
            }
        }
        {
            var colCandidates = candidates.getColumn(colIdx);
            for (int i = 0; i < colCandidates.size(); i++) {
                var candidate = colCandidates.get(i);
                if (candidate.value > 0) {
                    counts[candidate.value - 1] = 0;
                }
            }
        }
        // the cell qualifies when exactly one digit is still possible
        int count = 0;
        for (var v : counts) {
            if (v > 0)
                count++;
        }
        // Example on a 9-wide board: if the block, row and column together hold 1 to 8, only slot
        // 8 (digit 9) stays non-zero, count is 1 and the cell is kept.
        if (count == 1) {
            sortedCells.add(cell);
        }
    }

    private void evaluateAllCells() {
        candidates.forEachCell((r, c) -> {
            checkNakedSingle(r,c);
        });
    }

    /**
     * Returns null for no matches and the only match when there is one. Otherwise it tries, in
     * order: the exact UI cell, a cell in the same block, the same row, then the same column. Each
     * pass takes the first match in row-then-column order. With no near match it falls back to the
     * top-left-most match.
     */
    private Candidate pickCell(TreeSet<Candidate> sortedCellList, int uiRow, int uiCol) {
        if (sortedCellList.size() == 0) {
            return null;
        }
        if (sortedCellList.size() == 1) {
            return sortedCellList.first();
        }

        // prefer the given cell, then cells close to it
        for (var cell : sortedCellList) {
            if (cell.row == uiRow && cell.col == uiCol) {
                return cell;
            }
        }
        for (var cell : sortedCellList) {
            if (game.sameBlock(cell.row, cell.col, uiRow, uiCol)) {
                return cell;
            }
        }
        for (var cell : sortedCellList) {
            if (cell.row == uiRow) {
                return cell;
            } 
        }
        for (var cell : sortedCellList) {
            if (cell.col == uiCol) {
                return cell;
            }
        }
        return sortedCellList.first();
    }

    @Override
    public int[] getPosition() {
        if (hintCell == null) {
            return null;
        }
        if (hintCell[0] < 0) {
            return null;
        }
        return hintCell;
    }

    @Override
    public boolean computeHint(SudokuBoard game, int uiRow, int uiCol) {
        // Cleared first so a failed search leaves getPosition returning null.
        hintCell[0] = -1;
        hintCell[1] = -1;

        // check ui pos
        if (uiRow < 0) {
            // Negative UI positions are treated as 0 so the proximity checks in pickCell still
            // have a reference cell.
            uiRow = 0;
        }
        if (uiCol < 0) {
            uiCol = 0;
        }
        this.game = game;
        // Compares columns only when rows are equal, so order is row-major. Two candidates at the
        // same position compare as equal and the TreeSet keeps just one.
        sortedCells = new TreeSet<>((o1, o2) -> {
            int key1, key2;
            if (o1.row == o2.row) {
                key1 = o1.col;
                key2 = o2.col;
            } else {
                key1 = o1.row;
                key2 = o2.row;
            }
            return key1 - key2;
        });

        int rows = game.getRowCount();
        int cols = game.getColumnCount();
        candidates = new CellGrid<>(rows, cols);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                var candidate = new Candidate();
                CellData data = game.getCell(r, c);
                // An editable cell counts as filled only when its filled number equals its answer
                // number, so wrong entries are treated as empty. A non-editable cell always takes
                // its answer number.
                if (data.isCanEdit()) {
                    if (data.getFilledNum() == data.getAnswerNum()) {
                        candidate.value = data.getAnswerNum();
                    }
                } else {
                    candidate.value = data.getAnswerNum();
                }
                candidate.row = r;
                candidate.col = c;
                candidates.set(candidate, r, c);
            }
        }
        evaluateAllCells();
        Candidate found = pickCell(sortedCells, uiRow, uiCol);
        if (found == null) {
            return false;
        }
        // A fresh array is stored on success, so an array returned earlier by getPosition keeps
        // its old values.
        this.hintCell = new int[2];
        this.hintCell[0] = found.row;
        this.hintCell[1] = found.col;
        return true;
    }

    /**
     * One grid cell: value is the digit counted as placed (0 when empty), and row and col let a
     * TreeSet entry map back to board coordinates.
     */
    private static class Candidate {
        private int value;
        private int row;
        private int col;
    }
}
