/*
 * Tracks pause reasons as bits in one int, and the game counts as paused while any bit is set.
 * Listeners hear the paused state on start and reload, and otherwise only when setting or clearing
 * a flag flips it.
 */
package com.minovex.sudoku.plugin;

import com.minovex.callback.ResultCallback;

import java.util.HashSet;
import java.util.Set;

public class PauseFlagPlugin extends BasePlugin {
    /**
     * Each caller should use its own bit, since clearing a bit shared by two callers unpauses
     * both.
     */
    private int pauseFlags;
    /**
     * A set, so a listener added twice hears each change once.
     */
    private Set<ResultCallback<Boolean>> listeners = new HashSet<>();

    private void notifyListeners() {
        for (ResultCallback<Boolean> listener : listeners) {
            listener.onResult(isPaused());
        }
    }

    @Override
    public void onStart() {
        notifyListeners();
    }

    @Override
    public void onReload() {
        notifyListeners();
    }

    public void setPauseFlag(int pauseFlag) {
        boolean oldPaused = isPaused();
        pauseFlags |= pauseFlag;

        // E.g. setting 1 then 2 notifies once; clearing 1 leaves 2 set and stays silent; clearing
        // 2 then notifies false.
        if (oldPaused != isPaused()) {
            notifyListeners();
        }
    }

    public void addListener(ResultCallback<Boolean> listener) {
        listeners.add(listener);
    }

    public boolean isPaused() {
        return pauseFlags != 0;
    }

    public void clearPauseFlag(int pauseFlag) {
        boolean oldPaused = isPaused();
        pauseFlags &= ~pauseFlag;

        if (oldPaused != isPaused()) {
            notifyListeners();
        }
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
    public boolean canApplyProp(PluginTag tag, int row, int col, int value, boolean valueCorrect) {
        return false;
    }

    @Override
    public void onPropApplied(PluginTag tag, int row, int col, int value, boolean filled) {
        // nothing to do
    }

    @Override
    public void onGameReady() {
    }
}
