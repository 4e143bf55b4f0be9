/*
 * Assigns a GameTimeTracker's repository field directly through package access.
 */
package com.minovex.sudoku;

import com.minovex.data.repository.SudokuRepository;

/**
 * 自定义绑定类
 */
public final class GameTimeTrackerBinder {


    public static void bind(GameTimeTracker target, SudokuRepository store) {
        target.gameRecordStore = store;
    }
}
