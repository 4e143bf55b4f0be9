/* Stand-in for PubMatic OpenWrap's POBLog (an ad SDK that can't be had here): logs to the Android log. */
package com.pubmatic.sdk.common.log;

import android.util.Log;

public final class POBLog {
    private POBLog() {
    }

    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, String.format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, String.format(message, args));
    }
}
