/*
 * Writes the given SudokuRepository straight into HowToPlayActivity's package-private settings
 * field.
 */
package com.minovex.howtoplay;

import com.minovex.data.repository.SudokuRepository;

public final class HowToPlayInjector {

    public static void injectSettings(HowToPlayActivity activity, SudokuRepository settings) {
        activity.settings = settings;
    }
}
