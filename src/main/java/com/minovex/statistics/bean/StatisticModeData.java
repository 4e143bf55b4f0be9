package com.minovex.statistics.bean;

import com.minovex.sudoku.GameMode;

import java.util.List;

/**
 * The statistics rows of one game mode, one page of the statistics screen.
 */
public class StatisticModeData {
    private final GameMode mode;
    private final List<StatisticsBean> statistics;

    /**
     * Keeps the passed list itself; the page draws its rows in this list's order.
     */
    public StatisticModeData(GameMode mode, List<StatisticsBean> statistics) {
        this.mode = mode;
        this.statistics = statistics;
    }

    public GameMode getMode() {
        return mode;
    }

    public List<StatisticsBean> getStatistics() {
        return statistics;
    }
}
