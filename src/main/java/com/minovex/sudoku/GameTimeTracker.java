/*
 * Accumulates played seconds in memory and adds them to a running total kept in preferences under
 * one key. attach must run first to set the preference store and inject dependencies.
 */
package com.minovex.sudoku;

import com.minovex.App;
import com.minovex.data.PrefsManager;
import com.minovex.data.repository.SudokuRepository;
import com.minovex.di2.AppInjector;

public class GameTimeTracker {
    private PrefsManager dataStore;

    private int pendingSeconds = 0;

    /**
     * Package-private so GameTimeTrackerBinder can assign it.
     */
    SudokuRepository gameRecordStore;

    public void attach(App app, PrefsManager dataStore) {
        this.dataStore = dataStore;
        AppInjector injector = app.getAppComponent();
        if (injector != null) {
            injector.inject(this);
        }
    }

    public void addPendingTime(int seconds) {
        pendingSeconds += seconds;
    }

    public void resetPendingTime() {
        pendingSeconds = 0;
    }

    /**
     * Nothing is saved for a zero or negative balance; resetting after the save keeps the same
     * seconds from being added twice.
     */
    public void flushPendingTime() {
        int seconds = pendingSeconds;
        if (seconds <= 0) {
            return;
        }
        saveTotalGameTime(seconds);
        resetPendingTime();
    }

    public void saveTotalGameTime(int seconds) {
        long total = dataStore.getLong("sudoku_user_all_game_time", 0L);
        total += seconds;
        dataStore.putLong("sudoku_user_all_game_time", total);
    }

    public void clearTotalGameTime() {
        dataStore.remove("sudoku_user_all_game_time");
    }

}
