/*
 * Stand-in for Firebase Crashlytics (a crash-report service that can't be had here): nothing is
 * recorded or sent remotely; a recorded exception only goes to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void sendUnsentReports() {
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "not reported (no Crashlytics here)", throwable);
    }

    public void setUserId(String identifier) {
    }
}
