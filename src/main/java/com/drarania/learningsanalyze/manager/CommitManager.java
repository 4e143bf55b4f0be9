package com.drarania.learningsanalyze.manager;

import android.content.Context;

import com.drarania.learningsanalyze.AnalyticsConfig;
import com.drarania.learningsanalyze.preference.PreferenceHelper;

/**
 * The current commit: the batch that new events join. An upload closes it by moving to the next
 * one; the number is kept across launches.
 */
public class CommitManager {
    /**
     * Held while events are stored and while an upload closes a commit.
     */
    public static final Object lock = new Object();
    private static final CommitManager instance = new CommitManager();
    private long commitId;

    public static CommitManager getInstance() {
        return instance;
    }

    public synchronized long getCommitId() {
        // Zero means not yet loaded. This class only stores values from 2 up, and the default is
        // 1.
        if (commitId == 0) {
            Context context = AnalyticsConfig.getInstance().getContext();
            // Not kept before init, so the stored number is read once a context exists.
            if (context == null) return 1;
            commitId = PreferenceHelper.getInstance().getLong(context, "learnings_analyze", "commit_id", 1);
        }
        return commitId;
    }

    public synchronized void increaseCommitId() {
        // Goes through getCommitId so the stored number is loaded first; e.g. a stored 5 becomes 6
        // and is written back.
        commitId = getCommitId() + 1;
        PreferenceHelper.getInstance().putLong(AnalyticsConfig.getInstance().getContext(), "learnings_analyze", "commit_id", commitId);
    }
}
