/*
 * Keeps two running totals for upload diagnostics, events read from the store and events sent, and
 * writes each step to Logger2. The single instance holds the totals for the whole process.
 */
package com.drarania.learningsanalyze;

import com.drarania.learningsanalyze.entity.Event;
import com.minovex.adsdk.common.log.Logger2;

import java.util.List;

/**
 * Upload diagnostics: counts what was read, sent and failed, and logs it.
 */
public class ReportRecorder {
    private static final ReportRecorder instance = new ReportRecorder();
    /**
     * Both totals only grow, and only the synchronized methods change them. A null list adds 0 to
     * read.
     */
    private int sent;
    private int read;

    public static ReportRecorder getInstance() {
        return instance;
    }

    public synchronized void recordSuccess(int eventsNum) {
        sent += eventsNum;
        Logger2.info("ReportRecorder", "sent " + eventsNum + " events, " + sent + " in all");
    }

    /**
     * Only logs the failed commit; neither total changes.
     */
    public void recordFailure(long commitId) {
        Logger2.warn("ReportRecorder", "upload failed, commitId = " + commitId);
    }

    public synchronized void recordEvents(List<Event> events) {
        read += events == null ? 0 : events.size();
        Logger2.info("ReportRecorder", read + " events read");
    }

    public void recordEvent(Event event, long commitId) {
        Logger2.info("ReportRecorder", "commitId = " + commitId + " event = " + event.getName());
    }
}
