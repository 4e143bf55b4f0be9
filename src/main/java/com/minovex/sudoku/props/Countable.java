/*
 * Contract for overwriting a counter's value; PropsManager.resetAll zeroes counters through it.
 */
package com.minovex.sudoku.props;

public interface Countable {

    void setValue(int value);

}
