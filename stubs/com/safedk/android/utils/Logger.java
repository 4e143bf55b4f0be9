/* Stand-in for SafeDK's Logger, which the SafeDK build plugin's instrumented calls log through. */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
