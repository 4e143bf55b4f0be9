/*
 * Serializable description of one game question: mode, question text, loser number and id, plus a
 * countdown and a mistake count that start at DEFAULT_NUMBER. It acts as its own
 * ActiveQuestionHolder by returning itself, so code that takes holders can accept plain beans.
 */
package com.minovex.active.bean;

import java.io.Serializable;

public class ActiveQuestionBean implements Serializable, ActiveQuestionHolder {
    /**
     * -1 marks countDown and mistakeCount as not configured until a setter replaces it.
     */
    public static int DEFAULT_NUMBER = -1;
    private int gameLoserNumber;
    private String gameMode;
    private String gameQuestion;
    private int id;
    private int countDown = DEFAULT_NUMBER;
    private int mistakeCount = DEFAULT_NUMBER;// 错误数

    public int getCountDown() {
        return countDown;
    }

    public int getGameLoserNumber() {
        return gameLoserNumber;
    }

    public String getGameMode() {
        return gameMode;
    }

    public String getGameQuestion() {
        return gameQuestion;
    }

    public int getId() {
        return id;
    }

    public int getMistakeCount() {
        return mistakeCount;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setGameLoserNumber(int gameLoserNumber) {
        this.gameLoserNumber = gameLoserNumber;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGameQuestion(String gameQuestion) {
        this.gameQuestion = gameQuestion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMistakeCount(int mistakeCount) {
        this.mistakeCount = mistakeCount;
    }

    /**
     * Returns this instance, not a copy.
     */
    @Override
    public ActiveQuestionBean getActiveQuestionBean() {
        return this;
    }
}
