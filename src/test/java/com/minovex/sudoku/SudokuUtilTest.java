/*
 * Checks the symbol mapping: 9 stays a digit, 10 becomes A and 16 becomes G, 17 falls back to its
 * decimal text, and an unknown symbol gives -1.
 */
package com.minovex.sudoku;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SudokuUtilTest {

    @Test
    public void symbolsRoundTripAndFallBack() {
        assertEquals("9", SudokuUtil.intToSymbol(9));
        assertEquals("A", SudokuUtil.intToSymbol(10));
        assertEquals("G", SudokuUtil.intToSymbol(16));
        assertEquals("17", SudokuUtil.intToSymbol(17));
        assertEquals(10, SudokuUtil.symbolToInt(SudokuUtil.intToSymbol(10)));
        assertEquals(-1, SudokuUtil.symbolToInt("Z"));
    }
}
