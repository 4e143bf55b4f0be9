/*
 * Holds one puzzle's question text with its id, mode, sudoku type, level and layer, through plain
 * getters and setters. It is Java-serializable; both enum field types serialize by constant name,
 * and its other fields are ints and Strings.
 */
package com.minovex.data.bean;

import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.SudokuType;

import java.io.Serializable;

public class QuestionBean implements Serializable {


    private GameMode gameMode;
    private int layer;
    private int level;
    private String id;
    private String question;
    private SudokuType sudokuType;

    public QuestionBean() {
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SudokuType getSudokuType() {
        return sudokuType;
    }

    public void setSudokuType(SudokuType sudokuType) {
        this.sudokuType = sudokuType;
    }
}
