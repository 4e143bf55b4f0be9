package com.drarania.analyze.tracking.event;

import com.drarania.analyze.util.AnalyzeConfig;

/**
 * The heartbeat keeps the value read at load. A later change to the debug interval does not reach
 * it.
 */
public class EventConfig {
    /**
     * Read once at class load, after AnalyzeManager.init has applied the debug interval.
     */
    public static long heartbeatInterval = AnalyzeConfig.getShortInterval();
}
