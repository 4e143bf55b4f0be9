package com.minovex.statistics.bean;

/**
 * The share of players a value places the player in: top 100 %, 30 %, 10 %, 5 % or 1 %.
 */
public enum StatisticsRank {
    /**
     * RANK_P100 shows no rank text; the other ranks show their percent.
     */
    RANK_P100(100),
    RANK_P30(30),
    RANK_P10(10),
    RANK_P5(5),
    RANK_P1(1);

    private final int percent;

    StatisticsRank(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }
}
