/*
 * Builds a "perf_monitor" timing record in which step and type are strings and cost_time and
 * total_time are ints, so neither time can exceed Integer.MAX_VALUE. Setters chain by returning
 * the event.
 */
package com.drarania.analyze.event;

import android.os.Bundle;

public class PerfMonitorEvent extends AnalyticsEvent {

    public PerfMonitorEvent() {
        super("perf_monitor", new Bundle());
    }

    public PerfMonitorEvent setCostTime(int costTime) {
        params.putInt("cost_time", costTime);
        return this;
    }
    public PerfMonitorEvent setStep(String step) {
        params.putString("step", step);
        return this;
    }
    public PerfMonitorEvent setTotalTime(int totalTime) {
        params.putInt("total_time", totalTime);
        return this;
    }
    public PerfMonitorEvent setType(String type) {
        params.putString("type", type);
        return this;
    }
}
