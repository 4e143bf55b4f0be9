/*
 * A Serializable carrier that moves a puzzle from ShareLauncher to SudokuShareActivity as an
 * Intent extra. All four fields are final and set in the constructor. Java serialization also
 * writes the field values, so GameType and GameMode must themselves be serializable for the extra
 * to survive.
 */
package com.minovex.share;

import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;

import java.io.Serializable;

/**
 * The puzzle the share screen draws: the question string, its id, type and difficulty.
 */
public class ShareGameData implements Serializable {
    private final String question;
    private final String questionId;
    private final GameType gameType;
    private final GameMode gameMode;

    public ShareGameData(String question, String questionId, GameType gameType, GameMode gameMode) {
        this.question = question;
        this.questionId = questionId;
        this.gameType = gameType;
        this.gameMode = gameMode;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public GameType getGameType() {
        return gameType;
    }

    public GameMode getGameMode() {
        return gameMode;
    }
}
