/*
 * Mutable holder for a board cell's row, column and highlight flag; all three fields are public
 * and stay writable after construction.
 */
package com.minovex.smarthint.data;

public class CellPosition {
    public int row;
    public int column;
    public boolean highlighted;

    public CellPosition(int row, int column, boolean highlighted) {
        this.row = row;
        this.column = column;
        this.highlighted = highlighted;
    }
}
