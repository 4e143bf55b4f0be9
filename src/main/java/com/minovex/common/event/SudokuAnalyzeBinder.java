/*
 * Sets a SudokuAnalyze's dataSource field directly, the field that registerForEvents otherwise
 * fills by injection.
 */
package com.minovex.common.event;

import com.minovex.data.repository.SudokuRepository;

public final class SudokuAnalyzeBinder {

    public static void setAnalyzeDataSource(SudokuAnalyze target, SudokuRepository source) {
        target.dataSource = source;
    }
}
