/*
 * Sets a SudokuRepository into QuestionBank's package-private field from within the same package.
 */
package com.minovex.sudoku.questionbank;

import com.minovex.data.repository.SudokuRepository;

public final class DynamicDifficultyBinder {

    public static void bindQuestionBank(QuestionBank bank, SudokuRepository repository) {
        bank.questionBank = repository;
    }
}
