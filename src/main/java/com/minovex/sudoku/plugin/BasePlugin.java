/*
 * Gives every hook of SudokuPlugin a default so subclasses override only what they need. The prop
 * checks canUseProp and canApplyProp answer false, blocksInput answers false, and the lifecycle
 * and selection hooks do nothing. onReset delegates to onDestroy, so a subclass that tears down in
 * onDestroy gets the same teardown on a reset.
 */
package com.minovex.sudoku.plugin;

import com.minovex.sudoku.SudokuControl;

public abstract class BasePlugin implements SudokuPlugin {
    /**
     * Set by attachControl and null before it; subclasses read it in their hooks, so attachControl
     * must run before any other hook.
     */
    protected SudokuControl control;

    @Override
    public void attachControl(SudokuControl control) {
        this.control = control;
    }

    @Override
    public boolean canUseProp(PluginTag tag, int row, int col, int value) {
        return false;
    }

    @Override
    public void onPropPreview(PluginTag tag, int row, int col, int value) {
        // nothing to do
    }

    @Override
    public boolean blocksInput() {
        return false;
    }

    @Override
    public void onDestroy() {
        // nothing to do
    }

    @Override
    public void onStart() {
        // nothing to do
    }

    @Override
    public boolean canApplyProp(PluginTag tag, int row, int col, int value, boolean valueCorrect) {
        return false;
    }

    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int value, boolean filled) {
        // nothing to do
    }

    @Override
    public void onPause() {
        // nothing to do
    }

    @Override
    public void onResume() {
        // nothing to do
    }

    @Override
    public void onReload() {
        // nothing to do
    }

    @Override
    public void onSelectionChanged(int currentRow, int currentCol) {
        // nothing to do
    }

    @Override
    public void onGameReady() {
    }

    @Override
    public void onReplay() {
        // nothing to do
    }

    @Override
    public void onReset() {
        onDestroy();
    }
}
