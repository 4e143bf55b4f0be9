/*
 * Kinds of game, each with a name read by fromString and an int read by fromInt; both lookups fall
 * back to NORMAL. getTypes lists seven of the nine types. getEventName renames only DAILY.
 */
package com.minovex.sudoku;

import java.util.Locale;

public enum GameType {

    // 添加新模式时，需要考虑getTypes()方法
    NORMAL("normal", 0),
    DC("dc", 1),
    ACTIVE("activity", 2),
    BATTLE("battle", 3),
    DAILY("daily", 4),
    ZEN("zen", 5),
    TEACHING("teaching", 6),
    STAGE("stage_challenge", 7),
    HARDEST("hardest",8);
    private final String name;
    private final int value;

    GameType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * STAGE and HARDEST are left out, so code iterating this array never sees them.
     */
    public static GameType[] getTypes() {
        return new GameType[]{NORMAL, DC, ACTIVE, BATTLE, DAILY, ZEN, TEACHING};
    }

    public String getName() {
        return name;
    }

    /**
     * DC reports its lowercased name "dc" and DAILY reports "ds"; every other type reports its own
     * name, so STAGE gives "stage_challenge".
     */
    public String getEventName() {
        if (getName().equals(DC.name)){
            return DC.name.toLowerCase(Locale.ROOT);
        }else if (getName().equals(DAILY.name)){
            return "ds";
        }else {
            return getName();
        }
    }

    public int getValue() {
        return this.value;
    }


    /**
     * Matches the literal cases below, including "stage_challenge". Unmatched text gives
     * NORMAL, and a null value throws NullPointerException from the switch.
     */
    public static GameType fromString(String value) {
        switch (value) {
            case "dc":
                return DC;
            case "activity":
                return ACTIVE;
            case "battle":
                return BATTLE;
            case "daily":
                return DAILY;
            case "teaching":
                return TEACHING;
            case "zen":
                return ZEN;
            case "stage_challenge":
            // Both the full name and the short form "stage" map to STAGE, while "normal" itself
            // reaches the default.
            case "stage":
                return STAGE;
            case "hardest":
                return HARDEST;
            default:
                return NORMAL;
        }
    }

    /**
     * 0 and every unlisted value, including negatives, give NORMAL.
     */
    public static GameType fromInt(int value) {
        if (value == DC.value) {
            return DC;
        } else if (value == ACTIVE.value) {
            return ACTIVE;
        } else if (value == BATTLE.value) {
            return BATTLE;
        } else if (value == DAILY.value) {
            return DAILY;
        } else if (value == ZEN.value) {
            return ZEN;
        } else if (value == TEACHING.value) {
            return TEACHING;
        } else if (value == STAGE.value) {
            return STAGE;
        } else if (value == HARDEST.value) {
            return HARDEST;
        } else {
            return NORMAL;
        }
    }

}
