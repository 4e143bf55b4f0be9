/*
 * Assigns AutoSavePlugin's package-private store field from outside its injection path.
 */
package com.minovex.sudoku.plugin;

import com.minovex.data.repository.SudokuRepository;

public final class SaveBinder {
    public static void bindStore(AutoSavePlugin plugin, SudokuRepository store) {
        plugin.store = store;
    }
}
