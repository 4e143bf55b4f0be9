package com.minovex.sudoku.plugin;

import com.minovex.sudoku.SudokuControl;

/**
 * Hooks a SudokuControl calls on each plugin for game lifecycle, prop checks and application, and
 * selection changes.
 */
public interface SudokuPlugin {
    void attachControl(SudokuControl control);

    boolean canUseProp(PluginTag tag, int row, int col, int value);

    boolean canApplyProp(PluginTag tag, int row, int col, int value, boolean valueCorrect);

    void onPropApplied(PluginTag tag, int row, int col, int value, boolean filled);

    void onPropPreview(PluginTag tag, int row, int col, int value);

    boolean blocksInput();

    void onDestroy();

    void onStart();

    void onPause();

    void onResume();

    void onReload();

    void onSelectionChanged(int currentRow, int currentCol);

    void onGameReady();

    /**
     * The lost game is played on with a second chance.
     */
    void onReplay();

    /**
     * The control is replaced or cleared; the plugin lets go of what it runs.
     */
    void onReset();
}
