package com.minovex.sudoku.questionbank;

/**
 * How the difficulty layer of a mode moves after the recent games: one up, one down, or not.
 */
public enum LayerState {
    ADD, SUBTRACT, NO_CHANGE
}
