/*
 * Uncaught-exception hook that tells the listener about a crash, then hands the exception to
 * whatever default handler was installed before it. Installation happens in the private
 * constructor, so the first getInstance call puts it in place and captures the previous handler at
 * that moment.
 */
package com.drarania.analyze.tracking.lifecycle;

import androidx.annotation.NonNull;

/**
 * Only uncaught exceptions are detected; ANRs are not.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile CrashHandler instance;
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private LifecycleListener listener;

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        // All the possible steps in a catch ensure that the defaultHandler is called at the end.
        try {
            if (listener != null) {
                listener.onCrash();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (defaultHandler != null) {
                // Delegating keeps the platform's normal crash handling, such as ending the
                // process, after the listener has run; with no prior handler this method just
                // returns.
                defaultHandler.uncaughtException(t, e);
            }
        }
    }
}
