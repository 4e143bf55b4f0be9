/*
 * Finds a cell whose digit follows from cross-hatching. For each digit in turn, every cell holding
 * that digit excludes the open cells in its row, column and block. Any open cell left alone in its
 * block, row or column becomes a candidate. Candidates whose unit had no excluded cells are
 * dropped. After the digit loop, one candidate is chosen by closeness to the requested cell, and
 * the givens that pinned it are gathered into row, column and block hint lists. computeHint
 * rebuilds all working state on each call except firstOnly.
 */
package com.minovex.sudoku.smart;

import com.minovex.data.bean.CellData;
import com.minovex.data.bean.CellGrid;
import com.minovex.sudoku.SudokuBoard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * @ingroup smart_hint_tips
 */
public class SmartHintCrossHatching implements SmartHint {
    private SudokuBoard board;
    /**
     * When true, the digit loop stops at the first digit that yields any candidate instead of
     * scanning all digits.
     */
    private boolean firstOnly;
    private int startIndex;
    private CellGrid<HatchCell> grid;
    private int gridRows;
    private int gridCols;
    /**
     * Maps each candidate position to copies of the excluded cells in the unit that pinned it; the
     * copies keep their holder type and source after the grid is cleared.
     */
    Map<HatchPosition, Set<HatchCell>> candidateMap;
    private int[] position;
    /**
     * These three lists hold coordinates of the givens whose exclusions pinned the chosen
     * candidate, filed by exclusion kind and filled at the end of computeHint.
     */
    private List<Integer[]> rowHints;
    private List<Integer[]> colHints;
    private List<Integer[]> cubeHints;


    /**
     * Set when the chosen candidate was pinned by its row or its column; a block candidate sets
     * neither flag.
     */
    private boolean rowFound;
    private boolean colFound;
    /**
     * Ordered by row then column, so first() is the topmost, leftmost candidate.
     */
    private TreeSet<HatchPosition> candidates;


    /**
     * Starts at digit 1 and scans every digit.
     */
    public SmartHintCrossHatching() {
        this(1, false);
    }

    public SmartHintCrossHatching(int startIndex, boolean firstOnly) {
        this.startIndex = startIndex;
        this.firstOnly = firstOnly;
    }

    private enum PlaceHolderType {
        ROW, COL, CUBE, UNKNOW
    }

    /**
     * Checks the cell's block, then its row, then its column, and returns the first unit with
     * exactly one open cell. Callers pass only open cells, so that one is this cell itself.
     * Returns null when no unit qualifies. A cell is open when it neither holds a given nor is
     * excluded.
     */
    private HatchResult buildHatchResult(int row, int col) {

        HatchResult hr = new HatchResult();
        Set<HatchCell> cells = new HashSet<>();
        hr.cells = cells;
        int[] startPos = new int[2];
        int[] endPos = new int[2];
        board.getBlockBounds(row, col, startPos, endPos);
        int holerNum = 0;
        for (int r = startPos[HatchCell.ROW]; r < endPos[HatchCell.ROW]; ++r) {
            for (int c = startPos[HatchCell.COL]; c < endPos[HatchCell.COL]; ++c) {
                HatchCell hc = grid.get(r, c);
                // Excluded cells are copied because clearAll later resets the grid cells; givens
                // count as filled but are not collected.
                if (hc.placedDigit > 0 || hc.givenDigit > 0) {
                    if (hc.placedDigit > 0) {
                        HatchCell newHc = copyCell(hc);
                        cells.add(newHc);
                    }
                } else {
                    ++holerNum;
                }
            }
        }

        if (holerNum == 1) {
            hr.type = PlaceHolderType.CUBE;
            return hr;
        }

        // The same set object is already stored in hr, so it is emptied rather than replaced
        // before the row pass.
        cells.clear();

        holerNum = 0;
        for (HatchCell hc : grid.getRow(row)) {
            if (hc.placedDigit > 0 || hc.givenDigit > 0) {
                if (hc.placedDigit > 0) {
                    HatchCell newHc = copyCell(hc);
                    cells.add(newHc);
                }
            } else {
                ++holerNum;
            }
        }

        if (holerNum == 1) {
            hr.type = PlaceHolderType.ROW;
            return hr;
        }

        cells.clear();
        holerNum = 0;
        for (HatchCell hc : grid.getColumn(col)) {
            if (hc.placedDigit > 0 || hc.givenDigit > 0) {
                if (hc.placedDigit > 0) {
                    HatchCell newHc = copyCell(hc);
                    cells.add(newHc);
                }
            } else {
                ++holerNum;
            }
        }


        if (holerNum == 1) {
            hr.type = PlaceHolderType.COL;
            return hr;
        }

        return null;
    }

    /**
     * Excludes every cell without a given in the column, then the row, then the block, for this
     * digit, with this cell as source. A cell in both the block and the row or column ends up with
     * the last type written, CUBE.
     */
    private void markPlaceHolders(int digit, int row, int col) {
        for (HatchCell hc : grid.getColumn(col)) {
            if (hc.givenDigit <= 0) {
                hc.placedDigit = digit;
                hc.holderType = PlaceHolderType.COL;
                hc.source = new HatchPosition(row, col);
            }
        }

        for (HatchCell hc : grid.getRow(row)) {
            if (hc.givenDigit <= 0) {
                hc.placedDigit = digit;
                hc.holderType = PlaceHolderType.ROW;
                hc.source = new HatchPosition(row, col);
            }
        }

        int[] startPos = new int[2];
        int[] endPos = new int[2];
        board.getBlockBounds(row, col, startPos, endPos);
        for (int r = startPos[HatchCell.ROW]; r < endPos[HatchCell.ROW]; ++r) {
            for (int c = startPos[HatchCell.COL]; c < endPos[HatchCell.COL]; ++c) {
                HatchCell hc = grid.get(r, c);
                if (hc.givenDigit <= 0) {
                    hc.placedDigit = digit;
                    hc.holderType = PlaceHolderType.CUBE;
                    hc.source = new HatchPosition(row, col);
                }
            }
        }
    }

    /**
     * When two givens exclude the same cell, the one applied later becomes its source.
     */
    private void markDigit(int digit) {
        grid.forEachCell((row, col) -> {
            applyDigitAt(digit, row, col);
        });
    }

    private void analyzeAll() {
        grid.forEachCell((row, col) -> {
            analyzeEmptyCell(row, col);
        });
    }

    private void applyDigitAt(int digit, int row, int col) {
        HatchCell hc = grid.get(row, col);
        if (hc.givenDigit == digit) {
            markPlaceHolders(digit, row, col);
        }
    }

    private void analyzeEmptyCell(int row, int col) {
        HatchCell hc = grid.get(row, col);
        if (hc.placedDigit > 0 || hc.givenDigit > 0) {
            return;
        } else {
            HatchResult hr = buildHatchResult(row, col);
            if (hr != null) {
                HatchPosition hp = new HatchPosition(row, col);
                hp.holderType = hr.type;
                // If this position was already found under an earlier digit, put replaces the
                // stored cells while the TreeSet keeps its first entry and that entry's holder
                // type.
                candidateMap.put(hp, hr.cells);
                candidates.add(hp);
            }
        }
    }

    private void clearCell(int row, int col) {
        HatchCell hc = grid.get(row, col);
        hc.placedDigit = 0;
        hc.source = null;
        hc.holderType = PlaceHolderType.UNKNOW;
    }

    /**
     * Snapshot of a cell's fields; source refers to the same HatchPosition object as the
     * original's.
     */
    private static HatchCell copyCell(HatchCell src) {
        HatchCell dst = new HatchCell();
        dst.placedDigit = src.placedDigit;
        dst.givenDigit = src.givenDigit;
        dst.holderType = src.holderType;
        dst.source = src.source;
        dst.row = src.row;
        dst.col = src.col;
        return dst;
    }

    private void clearAll() {
        grid.forEachCell((row, col) -> {
            clearCell(row, col);
        });
    }

    /**
     * Prefers, in order, the exact requested cell, then a cell in its block, its row, its column,
     * and finally the topmost, leftmost candidate.
     */
    private HatchPosition pickCandidate(int posRow, int posCol) {
        if (candidates.size() == 0) {
            return null;
        }

        if (candidates.size() == 1) {
            return candidates.first();
        }

        for (HatchPosition hp : candidates) {
            if (hp.row == posRow && hp.col == posCol) {
                return hp;
            }
        }

        for (HatchPosition hp : candidates) {
            if (board.sameBlock(hp.row, hp.col, posRow, posCol)) {
                return hp;
            }
        }

        for (HatchPosition hp : candidates) {
            if (hp.row == posRow) {
                return hp;
            }
        }

        for (HatchPosition hp : candidates) {
            if (hp.col == posCol) {
                return hp;
            }
        }

        return candidates.first();
    }

    @Override
    public int[] getPosition() {
        // Null before any computeHint call; when a call finds no candidate, position stays at row
        // 0, column 0 and is still returned.
        if (position == null) {
            return null;
        }

        if (position[HatchCell.ROW] < 0) {
            return null;
        }

        return position;
    }

    @Override
    public boolean computeHint(SudokuBoard board, int hintRow, int hintCol) {
        this.board = board;
        this.candidateMap = new HashMap<>();
        this.colFound = false;
        this.rowFound = false;
        this.rowHints = new ArrayList<>();
        this.colHints = new ArrayList<>();
        this.cubeHints = new ArrayList<>();
        this.position = new int[2];
        // A negative row switches this instance to first-digit-only scanning, and the setting
        // persists for later calls; negative coordinates fall back to 0 for the closeness search.
        if (hintRow < 0) {
            this.firstOnly = true;
            hintRow = 0;
        }

        if (hintCol < 0) {
            hintCol = 0;
        }

        final int posRow = hintRow;
        final int posCol = hintCol;
        candidates = new TreeSet<>((o1, o2) -> {
            if (o1.row == o2.row) {
                return o1.col - o2.col;
            }
            return o1.row - o2.row;
        });
        this.gridRows = board.getRowCount();
        this.gridCols = board.getColumnCount();
        this.grid = new CellGrid<>(gridRows, gridCols);
        //1. init
        for (int iRow = 0; iRow < this.gridRows; ++iRow) {
            for (int iCol = 0; iCol < this.gridCols; ++iCol) {
                HatchCell hc = new HatchCell();
                CellData cell = board.getCell(iRow, iCol);
                // Fixed cells and correctly filled editable cells count as givens; empty or wrong
                // entries stay open, so hints never build on a mistake.
                if (cell.isCanEdit()) {
                    if(cell.getFilledNum() == cell.getAnswerNum()) {
                        hc.givenDigit = cell.getAnswerNum();
                    }
                } else {
                    hc.givenDigit = cell.getAnswerNum();
                }
                hc.holderType = PlaceHolderType.UNKNOW;
                hc.row = iRow;
                hc.col = iCol;
                grid.set(hc, iRow, iCol);
            }
        }


        for (int i = 0; i < this.gridCols; ++i) {
            // Digits cycle from startIndex. With 9 columns and startIndex 1, i from 0 to 7 gives 1
            // through 8, and i of 8 gives 9 % 9 = 0, which maps to 9. The digit range follows the
            // column count.
            int digit = (i + startIndex) % this.gridCols;
            if (digit == 0) {
                digit = this.gridCols;
            }
            markDigit(digit);
            analyzeAll();
            // Exclusions are cleared before the next digit; the candidates' cell copies survive.
            clearAll();
            List<HatchPosition> removeKeys = new ArrayList<>();
            // A candidate whose unit had no excluded cells was left open only because the rest of
            // that unit was given, so it is not a cross-hatching hint.
            for (HatchPosition hp : candidates) {
                Set<HatchCell> cells = candidateMap.get(hp);
                if (cells == null || cells.size() == 0) {
                    removeKeys.add(hp);
                }
            }

            for (HatchPosition key : removeKeys) {
                candidateMap.remove(key);
                candidates.remove(key);
            }

            // Candidates from every scanned digit accumulate, and a position keeps no record of
            // which digit produced it.
            if (candidates.size() >= 1 && firstOnly) {
                break;
            }
        }

        HatchPosition finalHp = pickCandidate(posRow, posCol);
        if (finalHp != null) {
            this.position[HatchCell.ROW] = finalHp.row;
            this.position[HatchCell.COL] = finalHp.col;
            {
                Set<HatchCell> cells = candidateMap.get(finalHp);
                if (cells == null || cells.size() <= 0) {
                    return false;
                }
                // Each excluded cell adds the position of the given that excluded it, filed by how
                // the cell was excluded; exclusions of the same kind as the candidate's unit are
                // skipped. Several cells excluded by one given add repeated entries.
                for (HatchCell hc : cells) {
                    // For example, a row candidate lists givens in crossing columns as column
                    // hints and givens in overlapping blocks as block hints.
                    if (finalHp.holderType == PlaceHolderType.ROW) {
                        rowFound = true;
                        if (hc.holderType == PlaceHolderType.COL) {
                            Integer[] hr = new Integer[2];
                            hr[HatchCell.ROW] = hc.source.row;
                            hr[HatchCell.COL] = hc.source.col;
                            colHints.add(hr);
                        } else if (hc.holderType == PlaceHolderType.CUBE) {
                            Integer[] hr = new Integer[2];
                            hr[HatchCell.ROW] = hc.source.row;
                            hr[HatchCell.COL] = hc.source.col;
                            cubeHints.add(hr);
                        }

                    } else if (finalHp.holderType == PlaceHolderType.COL) {
                        colFound = true;
                        if (hc.holderType == PlaceHolderType.ROW) {
                            Integer[] hr = new Integer[2];
                            hr[HatchCell.ROW] = hc.source.row;
                            hr[HatchCell.COL] = hc.source.col;
                            rowHints.add(hr);
                        } else if (hc.holderType == PlaceHolderType.CUBE) {

                            Integer[] hr = new Integer[2];
                            hr[HatchCell.ROW] = hc.source.row;
                            hr[HatchCell.COL] = hc.source.col;
                            cubeHints.add(hr);
                        }
                    } else if (finalHp.holderType == PlaceHolderType.CUBE) {
                        if (hc.holderType == PlaceHolderType.ROW) {

                            Integer[] hr = new Integer[2];
                            hr[HatchCell.ROW] = hc.source.row;
                            hr[HatchCell.COL] = hc.source.col;
                            rowHints.add(hr);

                        } else if (hc.holderType == PlaceHolderType.COL) {
                            Integer[] hr = new Integer[2];
                            hr[HatchCell.ROW] = hc.source.row;
                            hr[HatchCell.COL] = hc.source.col;
                            colHints.add(hr);
                        }
                    }
                }
            }
        }

        return finalHp != null;
    }

    public List<Integer[]> getColHints() {
        return colHints;
    }

    public List<Integer[]> getCubeHints() {
        return cubeHints;
    }

    public List<Integer[]> getRowHints() {
        return rowHints;
    }

    public boolean isColFound() {
        return colFound;
    }

    public boolean isRowFound() {
        return rowFound;
    }

    /**
     * Holds which unit had a single opening and copies of that unit's excluded cells.
     */
    private static class HatchResult {
        PlaceHolderType type;
        Set<HatchCell> cells;
    }

    /**
     * Equality and hash use only row and column, so holder type does not distinguish positions.
     */
    private static class HatchPosition {
        int row;
        int col;
        PlaceHolderType holderType;

        public HatchPosition() {
        }

        public HatchPosition(int r, int c) {
            this.row = r;
            this.col = c;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            HatchPosition hp = (HatchPosition) o;
            return row == hp.row && col == hp.col;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new int[]{row, col});
        }
    }

    /**
     * givenDigit is the known digit or 0; placedDigit, holderType and source record an exclusion
     * for the current digit. ROW and COL index two-element coordinate arrays.
     */
    private static class HatchCell {
        static final int ROW = 0;
        static final int COL = 1;
        public int placedDigit;
        public int givenDigit;
        PlaceHolderType holderType;
        HatchPosition source;
        int row;
        int col;
    }
}
