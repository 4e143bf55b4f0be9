/*
 * Builds ad position and event names by putting "dc_" before a fixed action suffix for GameType.DC
 * and "normal_" for any other type. Several getters are aliases of one another and return the same
 * string.
 */
package com.minovex.common.event;

import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

public class AdPositions {


    public static String getStartEventName(GameType gameType) {
        return buildEventName(gameType, "start");
    }

    public static String getGameEventName(GameType gameType, SudokuType sudokuType) {
        return buildEventName(gameType, "game");
    }

    /**
     * Gives the same string as getGameEventName, so an ad position and its game event name always
     * match.
     */
    public static String positionOf(GameType gameType, SudokuType sudokuType) {
        return getGameEventName(gameType, sudokuType);
    }

    public static String getSecondChanceEventName(GameType gameType) {
        return buildEventName(gameType, "second_chance");
    }

    public static String getRestartEventName(GameType gameType) {
        return buildEventName(gameType, "restart");
    }

    public static String getRestartPosition(GameType gameType) {
        return getRestartEventName(gameType);
    }

    public static String getResumeEventName(GameType gameType) {
        return buildEventName(gameType, "resume");
    }

    public static String getContinueEventName(GameType gameType) {
        return buildEventName(gameType, "continue");
    }

    public static String getQuitPosition(GameType gameType) {
        return getContinueEventName(gameType);
    }

    /**
     * A null gameType fails the DC check and gets the normal prefix; e.g.
     * getQuitPosition(GameType.DC) gives "dc_continue" and getRestartPosition(GameType.NORMAL)
     * gives "normal_restart".
     */
    public static String buildEventName(GameType gameType, String suffix) {
        if (gameType == GameType.DC) {
            return "dc_" + suffix;
        }

        return "normal_" + suffix;
    }

}
