package com.minovex.anchortask;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * One start-up step. AnchorDispatch runs it once every task named in d() has finished.
 */
public abstract class AnchorTask {

    private final String name;

    /**
     * This name is what other tasks list in d(). It must be unique within one dispatch.
     */
    public AnchorTask(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public abstract void run();

    /**
     * A blocking task holds AnchorDispatch.g() until it has finished.
     */
    public boolean isBlocking() {
        // Tasks are non-blocking unless they override this.
        return false;
    }

    /**
     * True to run on the main thread, false to run on the dispatcher's executor. A task runs on the
     * main thread unless it says otherwise.
     */
    public boolean f() {
        return true;
    }

    /**
     * Names of the tasks that must finish before this one starts.
     */
    @NonNull
    public List<String> d() {
        // With an empty list the task starts as soon as g() runs.
        return Collections.emptyList();
    }
}
