/*
 * Forwards a message and code to LogReporter, tagged as "local" or "online".
 */
package com.minovex.push.util;

import com.minovex.push.report.LogReporter;

public class ReportLogger {
    public static void reportLocal(String msg, int code){
        LogReporter.report(msg, code, "local");
    }

    public static void reportOnline(String msg, int code){
        LogReporter.report(msg, code, "online");
    }
}
