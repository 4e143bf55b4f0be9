/*
 * Tri-state flag separating never used from switched open or closed.
 */
package com.minovex.sudoku;

public enum FastPencilState {
    UnUsed, Open, Close
}
