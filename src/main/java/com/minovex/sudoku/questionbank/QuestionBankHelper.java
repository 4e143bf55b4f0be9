package com.minovex.sudoku.questionbank;

import com.minovex.data.db.entity.SudokuGame;

/**
 * Rules about stored games that the question bank's layer choice reads.
 */
public class QuestionBankHelper {

    /**
     * A perfect game has no mistake and used no hint, the same rule as the DAO's perfect counts;
     * a game with either count unknown is not perfect.
     */
    public static boolean isPerfect(SudokuGame game) {
        // A null game counts as not perfect instead of throwing.
        if (game == null) {
            return false;
        }
        Integer mistakes = game.getMistakeCount();
        Integer hints = game.getHintCount();
        // The null tests come before the comparisons, so unboxing never throws. For example, 0
        // mistakes with null hints is not perfect.
        return mistakes != null && mistakes == 0 && hints != null && hints == 0;
    }
}
