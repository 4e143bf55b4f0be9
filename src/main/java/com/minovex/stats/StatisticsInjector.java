package com.minovex.stats;

/**
 * Writes a package-private field, so this class must stay in com.minovex.stats.
 */
public final class StatisticsInjector {
    public static void setManager(StatisticsLauncher target, StatisticsManager manager) {
        target.manager = manager;
    }
}
