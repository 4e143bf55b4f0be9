/*
 * Enumerates the two prop kinds, each with a string name that PropsManager uses as the counter key
 * and an int code.
 */
package com.minovex.sudoku.props;

import com.minovex.BuildConfigValues;

public enum PropsType {
    HINT("hint", 0),
    FAST_PENCIL("fast_pencil", 1);

    private final String name;
    private final int value;

    PropsType(String prop, int value) {
        name = prop;
        this.value = value;
    }


    /**
     * Maps the int code back. Unknown codes throw in debug builds and fall back to HINT otherwise,
     * so fromInt(5) in release returns HINT.
     */
    public static PropsType fromInt(int prop) {
        if (prop == 0) {
            return HINT;
        } else if (prop == 1) {
            return FAST_PENCIL;
        } else if (BuildConfigValues.isDebug()) {
            throw new IllegalArgumentException("Out of range: PropsType fromInt");
        }
        return HINT;
    }

    /**
     * Follows the same fallback rules as fromInt, matching the exact name.
     */
    public static PropsType fromString(String prop) {
        if ("hint".equals(prop)) {
            return HINT;
        } else if ("fast_pencil".equals(prop)) {
            return FAST_PENCIL;
        } else if (BuildConfigValues.isDebug()) {
            throw new IllegalArgumentException("Out of range: PropsType fromString");
        }
        return HINT;
    }


    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
