package com.minovex.statistics.bean;

/**
 * The rows of a mode's statistics; the name is the key of its thresholds in
 * config/statistic_node.json.
 */
public enum StatisticsType {
    /**
     * The screen picks each row's label by constant, and an unlisted constant gets the games-won
     * label.
     */
    WIN_NUM("win_num"),
    PERFECT_WIN("perfect_win"),
    WIN_STREAK("win_streak"),
    BEST_TIME("best_time");

    private final String name;

    StatisticsType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
