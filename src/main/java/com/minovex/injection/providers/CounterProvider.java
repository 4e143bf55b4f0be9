/*
 * Lazily creates and caches one StatisticsLauncher; it needs no dependencies.
 */
package com.minovex.injection.providers;

import com.minovex.stats.StatisticsLauncher;

public class CounterProvider extends LazyProvider<StatisticsLauncher> {
    @Override
    protected StatisticsLauncher create() {
        return new StatisticsLauncher();
    }
}
