package com.minovex.statistics.bean;

/**
 * One statistics row: its value, the rank that value reaches and how much it grew since the
 * last visit.
 */
public class StatisticsBean {
    private final StatisticsType type;
    private final StatisticsRank rank;
    private final int value;
    private final int since;

    /**
     * The screen shows since only when it is above 0. For BEST_TIME, value and since are both
     * durations, and a value of 0 means no win yet.
     */
    public StatisticsBean(StatisticsType type, StatisticsRank rank, int value, int since) {
        this.type = type;
        this.rank = rank;
        this.value = value;
        this.since = since;
    }

    public StatisticsType getType() {
        return type;
    }

    public StatisticsRank getRank() {
        return rank;
    }

    public int getValue() {
        return value;
    }

    public int getSince() {
        return since;
    }
}
