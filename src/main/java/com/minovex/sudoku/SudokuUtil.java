/*
 * Converts between cell numbers and the symbols drawn for them: 1 to 9 as digits and 10 to 16 as
 * letters A to G, for boards with more than nine numbers.
 */
package com.minovex.sudoku;

import android.text.TextUtils;
import android.util.SparseArray;

public class SudokuUtil {

    private static final SparseArray<String> SYMBOLS;
    static {
        SYMBOLS = new SparseArray<>(16);
        SYMBOLS.put(1, "1");
        SYMBOLS.put(2, "2");
        SYMBOLS.put(3, "3");
        SYMBOLS.put(4, "4");
        SYMBOLS.put(5, "5");
        SYMBOLS.put(6, "6");
        SYMBOLS.put(7, "7");
        SYMBOLS.put(8, "8");
        SYMBOLS.put(9, "9");
        SYMBOLS.put(10, "A");
        SYMBOLS.put(11, "B");
        SYMBOLS.put(12, "C");
        SYMBOLS.put(13, "D");
        SYMBOLS.put(14, "E");
        SYMBOLS.put(15, "F");
        SYMBOLS.put(16, "G");
    }

    /**
     * Symbols are compared by value, so any equal String matches. Unknown symbols return -1.
     */
    public static int symbolToInt(String symbol) {
        // The comparison is case-sensitive, so "a" returns -1.
        for (int i = 0; i < SYMBOLS.size(); i++) {
            if (SYMBOLS.valueAt(i).equals(symbol)) {
                return SYMBOLS.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * Numbers without a symbol, such as 0 or 17, fall back to their decimal string.
     */
    public static String intToSymbol(int number) {
        String s = SYMBOLS.get(number);
        return TextUtils.isEmpty(s) ? String.valueOf(number) : s;
    }
}
