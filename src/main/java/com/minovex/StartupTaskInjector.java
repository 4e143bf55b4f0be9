/*
 * Assigns the given repository to a StartupTask's package-visible store field.
 */
package com.minovex;

import com.minovex.data.repository.SudokuRepository;

public final class StartupTaskInjector {

    public static void setStore(StartupTask target, SudokuRepository store) {
        target.store = store;
    }

}
