/*
 * Turns analytics events into stored rows for the batch uploader. dispatch stamps the time on the
 * caller's thread and posts delivery to AnalyticsWorker. deliver decides from the targets whether
 * to store the event. insert tags the row with the current commit id and writes it through the
 * event DAO. Rows built before start() has run wait in pending, and start's own posted task
 * flushes them in the order they came.
 */
package com.drarania.analyze;

import android.os.Bundle;

import com.drarania.analyze.event.AnalyticsEvent;
import com.drarania.analyze.event.AnalyticsWorker;
import com.drarania.analyze.target.AnalyticsTarget;
import com.drarania.learningsanalyze.entity.Event;
import com.drarania.learningsanalyze.manager.CommitManager;
import com.drarania.learningsanalyze.repository.database.Database;
import com.minovex.adsdk.common.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores each event for the learnings server under the current commit, on the analytics worker
 * thread. Events sent before AnalyzeManager.init are kept and stored once it has run.
 */
public class EventDispatcher {
    /**
     * Read and written only inside tasks posted to AnalyticsWorker, which is why neither field has
     * a lock.
     */
    private static final List<Event> pending = new ArrayList<>();
    private static boolean started;

    public static void dispatch(AnalyticsEvent event) {
        // Taken here rather than in deliver, so a row keeps the moment of the call even if the
        // worker or start() runs later.
        long time = System.currentTimeMillis();
        AnalyticsWorker.post(() -> deliver(event, time));
    }

    static void start() {
        AnalyticsWorker.post(() -> {
            started = true;
            for (Event event : pending) {
                insert(event);
            }
            pending.clear();
        });
    }

    private static void deliver(AnalyticsEvent event, long time) {
        AnalyticsTarget[] targets = event.getTargets();
        // No targets means the library's own server.
        boolean store = targets == null || targets.length == 0;
        if (targets != null) {
            for (AnalyticsTarget target : targets) {
                if (target == AnalyticsTarget.LEARNINGS || target == AnalyticsTarget.SESSION) {
                    store = true;
                } else {
                    Logger2.info("EventDispatcher", target + ": " + event.getName());
                }
            }
        }
        if (store) {
            Event row = new Event(0, time, event.getName(), toJson(event.getParams()).toString(), event.getValue());
            if (started) {
                insert(row);
            } else {
                pending.add(row);
            }
        }
        // Set whether or not a row was stored.
        event.setSent(true);
    }

    private static void insert(Event event) {
        // Reading the commit id and inserting under one lock gives each row the commit current at
        // insert time, not at dispatch.
        synchronized (CommitManager.lock) {
            event.setCommitId(CommitManager.getInstance().getCommitId());
            Database.getInstance().eventDao().insert(event);
        }
    }

    @SuppressWarnings("deprecation")
    private static JSONObject toJson(Bundle params) {
        JSONObject json = new JSONObject();
        // A null bundle gives an empty object, stored as "{}".
        if (params == null) {
            return json;
        }
        for (String key : params.keySet()) {
            try {
                json.put(key, JSONObject.wrap(params.get(key)));
            } catch (JSONException e) {
                // A value that put rejects is logged and its key left out; the other keys are
                // still copied.
                Logger2.error(e);
            }
        }
        return json;
    }
}
