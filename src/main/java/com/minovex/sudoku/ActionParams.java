/*
 * Mutable argument bundle for a board action; row and col start at -1.
 */
package com.minovex.sudoku;

import com.minovex.data.bean.GameData;

public class ActionParams {
    public int row = -1;
    public int col = -1;

    public int value;

    public String source;
    public boolean flag;
    public GameData gameData;
}
