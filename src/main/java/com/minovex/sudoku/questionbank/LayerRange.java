package com.minovex.sudoku.questionbank;

/**
 * Inclusive layer bounds. Nothing checks that min is at most max.
 */
public class LayerRange {
    private final int min;
    private final int max;

    public LayerRange(int i, int j) {
        min = i;
        max = j;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
