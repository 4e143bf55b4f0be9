/*
 * Maps game settings to a rule description, and a description to a rules object. selectDescribe
 * picks the description from the cell count and the game type. create then builds the matching
 * GameRules; only two descriptions get subclasses.
 */
package com.minovex.sudoku.rules;

import androidx.annotation.NonNull;

import com.minovex.data.bean.GameData;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;

public class GameRulesFactory {

    @NonNull
    public static GameRules create(GameData data) {
        GameRulesDescribe describe = data.getDescribe();
        // MISTAKE_LIMIT_9_9 and every description not listed here get the base rules.
        switch (describe) {
            case MISTAKE_LIMIT_9_9:
                return new BaseGameRules(describe);
            case TIME_AND_MISTAKE_LIMIT_9_9:
                return new TimeLimitGameRules(describe);
            case COUNTDOWN_9_9:
                return new CountdownGameRules(describe);
            default:
                return new BaseGameRules(describe);
        }
    }

    /**
     * 根据数独设置选择游戏规则
     */
    public static GameRulesDescribe selectDescribe(int elementCount, GameType gameType, SudokuType sudokuType) {

        // A count of 256 (16 by 16) picks the 16x16 variant and 36 picks the 6x6 one. Any other
        // count, including 81, falls to battle or to the 9x9 mistake limit, depending on game
        // type.
        if (elementCount == GameRulesDescribe.MISTAKE_LIMIT_16_16.getAllCol() *
                GameRulesDescribe.MISTAKE_LIMIT_16_16.getAllRow()) {
            return GameRulesDescribe.MISTAKE_LIMIT_16_16;
        }

        if (elementCount == GameRulesDescribe.MISTAKE_LIMIT_6_6.getAllCol() *
                GameRulesDescribe.MISTAKE_LIMIT_6_6.getAllRow()) {
            return GameRulesDescribe.MISTAKE_LIMIT_6_6;
        }

        if (gameType == GameType.BATTLE) {
            return GameRulesDescribe.BATTLE_9_9;
        }

        return GameRulesDescribe.MISTAKE_LIMIT_9_9;
    }
}
