package com.minovex.data.bean;

import com.minovex.sudoku.SudokuType;

/**
 * The "puzzle information" of a new game: the share of players who complete it, the share who
 * complete it perfectly, a base time and the perfect time in seconds.
 */
public class PerfectTimeBean {
    private SudokuType sudokuType;
    private String baseTime;
    private String percent;
    private String rate;
    private int score;

    public SudokuType getSudokuType() {
        return sudokuType;
    }

    public void setSudokuType(SudokuType sudokuType) {
        this.sudokuType = sudokuType;
    }

    public void setBaseTime(String baseTime) {
        this.baseTime = baseTime;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Share of players who complete the puzzle, e.g. "60.0%".
     */
    public String getCompleteRate() {
        // Returned as stored; the percent sign and decimals come from whatever was passed to
        // setPercent.
        return percent;
    }

    /**
     * Share of players who complete it with no mistake and no hint, e.g. "21.0%".
     */
    public String getNoCompleteRate() {
        // Backed by rate, not percent, so setPercent and setRate must not be swapped.
        return rate;
    }

    /**
     * The perfect time in seconds that the game keeps.
     */
    public int build() {
        // Returns score unchanged; nothing is built or copied.
        return score;
    }
}
