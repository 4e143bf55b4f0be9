package com.minovex.push.report;

import android.os.Bundle;

import com.minovex.push.util.LogUtils;

/**
 * Where the push library reports what became of each message. The tree names no destination, so
 * the reports go to the library's log.
 */
public class LogReporter {

    /** A message arrived; direction is "online" or "local". */
    public static void report(String messageId, String direction, Bundle data) {
        LogUtils.log("push " + direction + " received " + messageId + " " + data);
    }

    /** A message was dropped with this status code (1001 no permission ... 1011 duplicate). */
    public static void report(String pushId, int code, String direction) {
        // Argument order differs from the other overload: id, code, direction here, against id,
        // direction, data.
        LogUtils.log("push " + direction + " " + pushId + " status " + code);
    }
}
