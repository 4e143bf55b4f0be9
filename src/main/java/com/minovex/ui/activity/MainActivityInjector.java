/*
 * Static setters that write a SudokuRepository and a GameViewModel straight into a MainActivity's
 * sudokuRepository and viewModel fields.
 */
package com.minovex.ui.activity;

import com.minovex.data.repository.SudokuRepository;
import com.minovex.gameviewmodel.GameViewModel;

public final class MainActivityInjector {

    public static void setMainDependency(MainActivity activity, SudokuRepository repository) {
        activity.sudokuRepository = repository;
    }

    public static void setMainBinding(MainActivity activity, GameViewModel binding) {
        activity.viewModel = binding;
    }
}
