package com.minovex.guide;

/**
 * The new user's answer to "have you played sudoku before": NEVER or SUDOKU. The name is what
 * AppConfig stores as the user's guide divide.
 */
public enum GuideType {
    /**
     * The names are stored, so renaming one changes the stored value.
     */
    NEVER("never"),
    SUDOKU("sudoku");

    private final String name;

    GuideType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
