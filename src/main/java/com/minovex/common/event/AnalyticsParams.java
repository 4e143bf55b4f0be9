/*
 * Builds analytics screen names by adding "game_scr" or "success_scr" to the prefix from
 * SudokuAnalyze.getEventPrefix. That prefix is "dc_" for GameType.DC and "classic_" for any other
 * type. The public methods take game data, a win record, a route message or explicit types, read
 * the game type from them and pass it to one of the two build methods. The wrappers that read from
 * an object return null when that object is null, instead of a name.
 */
package com.minovex.common.event;

import com.minovex.data.bean.GameData;
import com.minovex.data.bean.GameWin;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.ui.activity.MainRoute;

public class AnalyticsParams {

    public static String getGameScreenName(GameData data) {
        if (data == null) return null;
        return buildGameScreenName(
                data.getGameType(),
                data.getSudokuType(),
                false);
    }
    public static String toParams(GameData data) {
        return getGameScreenName(data);
    }

    public static String getGameScreenNameByType(GameType type, SudokuType sudokuType) {
        return buildGameScreenName(type, sudokuType, false);
    }

    public static String build(GameType type, SudokuType sudokuType) {
        return getGameScreenNameByType(type, sudokuType);
    }

    /**
     * The screen name depends on the game type only, so the difficulty does not change it.
     */
    public static String create(GameType type, GameMode difficulty) {
        return getGameScreenNameByType(type, null);
    }

    /**
     * With a null type the prefix is "classic_", so this gives "classic_game_scr";
     * SudokuAnalyze.trackPerfEvent uses it as the game-screen step.
     */
    public static String getDefaultGameScreenName() {
        return buildGameScreenName(null, null, false);
    }

    /**
     * E.g. GameType.DC gives "dc_game_scr" and GameType.NORMAL gives "classic_game_scr".
     */
    public static String buildGameScreenName(GameType type, SudokuType sudokuType, boolean isBattleMaster) {
        return SudokuAnalyze.getEventPrefix(type, sudokuType, isBattleMaster) + "game_scr";
    }

    public static String getGameScreenNameFromMsg(MainRoute.MainMsg msg) {
        if (msg == null) return null;
        return buildGameScreenName(msg.getGameType(), msg.getSudokuType(), msg.isBattleMaster());
    }

    public static String getSuccessScreenName(GameWin win) {
        if (win == null) return null;

        return buildSuccessScreenName(win.getGameType(), win.getSudokuType(), false);
    }

    public static String getSuccessScreenNameByType(GameType type, SudokuType sudokuType) {
        return buildSuccessScreenName(type, sudokuType, false);
    }

    public static String buildSuccessScreenName(GameType type, SudokuType sudokuType, boolean isBattleMaster) {
        return SudokuAnalyze.getEventPrefix(type, sudokuType, isBattleMaster) + "success_scr";
    }
}
