/*
 * Origin of a puzzle, default or shared; fromInt maps 1 to SHARE and every other value, unknown
 * ones included, to DEFAULT.
 */
package com.minovex.sudoku;

public enum SudokuFrom {
    DEFAULT("default", 0),
    SHARE("share", 1);
    private final String name;
    private final int value;

    SudokuFrom(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public static SudokuFrom fromInt(int value) {
        if (SHARE.value == value) {
            return SHARE;
        } else {
            return DEFAULT;
        }
    }
}
