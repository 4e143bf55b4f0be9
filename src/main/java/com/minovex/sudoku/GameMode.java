/*
 * Puzzle difficulty modes, each with a display name read by fromString and an int value read by
 * fromInt; StatisticsViewModel uses that value as the mode key. getModes gives the listing order,
 * which compare also follows. UNKNOWN is left out of that order and is the fallback for unmatched
 * input. getEventName and getNameLocal map each mode to an analytics name and a string resource.
 */
package com.minovex.sudoku;

import com.vitastudio.sudoku.R;

import java.util.Arrays;
import java.util.List;

public enum GameMode {

    // 添加新的模式，需要修改 getModes()接口所返回的数组
    EASY("Easy", 0),
    MEDIUM("Medium", 1),
    HARD("Hard", 2),
    EXPERT("Expert", 3),
    SIXTEEN("16x16", 4),
    EXTREME("Extreme", 5),
    SIX("Casual", 6),
    UNKNOWN("Unknown", -1);

    private final String name;
    private final int value;

    /**
     * Lazily built copy of the getModes order, read only by compare.
     */
    private static List<GameMode> modeList = null;

    GameMode(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public static GameMode[] getModes() {
        // Listing order, not value order: SIX comes first and SIXTEEN last.
        return new GameMode[]{SIX, EASY, MEDIUM, HARD, EXPERT, EXTREME, SIXTEEN};
    }

    public String getName() {
        return name;
    }

    public String getEventName() {
        // Matches on value; SIXTEEN reports "giant", SIX reports "casual", and UNKNOWN falls
        // through to "unknown".
        if (this.value == EASY.getValue()) {
            return "easy";
        }
        if (this.value == MEDIUM.getValue()) {
            return "medium";
        }
        if (this.value == HARD.getValue()) {
            return "hard";
        }
        if (this.value == EXPERT.getValue()) {
            return "expert";
        }
        if (this.value == SIXTEEN.getValue()) {
            return "giant";
        }
        if (this.value == EXTREME.getValue()) {
            return "extreme";
        }
        if (this.value == SIX.getValue()) {
            return "casual";
        }

        return "unknown";
    }

    /**
     * Difference of list positions: compare(SIX, EASY) is 0 - 1 = -1. A mode not in the list, such
     * as UNKNOWN, has index -1 and sorts before SIX.
     */
    public static int compare(GameMode gameMode1, GameMode gameMode2) {
        if (modeList == null) {
            modeList = Arrays.asList(getModes());
        }

        return modeList.indexOf(gameMode1) - modeList.indexOf(gameMode2);
    }

    public int getNameLocal() {
        if (this.value == EASY.getValue()) {
            return R.string.easy;
        }
        if (this.value == MEDIUM.getValue()) {
            return R.string.medium;
        }
        if (this.value == HARD.getValue()) {
            return R.string.hard;
        }
        if (this.value == EXPERT.getValue()) {
            return R.string.expert;
        }
        if (this.value == SIXTEEN.getValue()) {
            return R.string.sixteen;
        }
        if (this.value == EXTREME.getValue()) {
            return R.string.extreme;
        }
        if (this.value == SIX.getValue()) {
            return R.string.casual;
        }

        return R.string.unknown;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Case-insensitive against the display names, so "16X16" gives SIXTEEN and "casual" gives SIX;
     * null or anything else gives UNKNOWN.
     */
    public static GameMode fromString(String value) {
        if (EASY.name.equalsIgnoreCase(value)) {
            return EASY;
        } else if (MEDIUM.name.equalsIgnoreCase(value)) {
            return MEDIUM;
        } else if (HARD.name.equalsIgnoreCase(value)) {
            return HARD;
        } else if (EXPERT.name.equalsIgnoreCase(value)) {
            return EXPERT;
        } else if (SIXTEEN.name.equalsIgnoreCase(value)) {
            return SIXTEEN;
        } else if (EXTREME.name.equalsIgnoreCase(value)) {
            return EXTREME;
        } else if (SIX.name.equalsIgnoreCase(value)) {
            return SIX;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Any value outside 0 to 6, including -1, yields UNKNOWN.
     */
    public static GameMode fromInt(int value) {
        if (EASY.value == value) {
            return EASY;
        } else if (MEDIUM.value == value) {
            return MEDIUM;
        } else if (HARD.value == value) {
            return HARD;
        } else if (EXPERT.value == value) {
            return EXPERT;
        } else if (SIXTEEN.value == value) {
            return SIXTEEN;
        } else if (EXTREME.value == value) {
            return EXTREME;
        } else if (SIX.value == value) {
            return SIX;
        } else {
            return UNKNOWN;
        }
    }
}
