/*
 * Single puzzle type; fromString and fromInt ignore their argument and always return NORMAL.
 * NORMAL's event name is "classic", while getName gives "normal".
 */
package com.minovex.sudoku;

public enum SudokuType {
    NORMAL("normal", 0);

    private final String name;
    private final int value;

    SudokuType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public static SudokuType  fromString(String modeName){
        return SudokuType.NORMAL;
    }

    public String getEventName() {
        if (this==NORMAL) {
            return "classic";
        }
        return getName();
    }

    public int getValue() {
        return this.value;
    }

    public static SudokuType fromInt(int value) {
        return SudokuType.NORMAL;
    }


}
