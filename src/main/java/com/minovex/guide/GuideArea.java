package com.minovex.guide;

/**
 * A rectangle of board cells, from (startRow, startCol) to (endRow, endCol), both corners
 * included. A single cell has equal start and end.
 */
public class GuideArea {
    private final int startRow;
    private final int startCol;
    private final int endRow;
    private final int endCol;

    public GuideArea(int startRow, int startCol, int endRow, int endCol) {
        this.startRow = startRow;
        this.startCol = startCol;
        this.endRow = endRow;
        this.endCol = endCol;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getStartCol() {
        return startCol;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getEndCol() {
        return endCol;
    }

    /**
     * These return the same values as the start and end getters, under other names.
     */
    public int getRowFrom() {
        return startRow;
    }

    public int getColFrom() {
        return startCol;
    }

    public int getRowTo() {
        return endRow;
    }

    public int getColTo() {
        return endCol;
    }

    /**
     * The first row, which is the row of a single-cell area.
     */
    public int getRow() {
        return startRow;
    }

    public int getCol() {
        return startCol;
    }

    /**
     * Both bounds are inclusive: (0, 0, 0, 8) holds (0, 2) but not (1, 2). When a start is above
     * its end, nothing is contained.
     */
    public boolean contains(int row, int col) {
        return row >= startRow && row <= endRow && col >= startCol && col <= endCol;
    }
}
