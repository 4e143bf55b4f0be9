/*
 * Process-wide holder of one CrashHandler: each init call creates and installs a fresh handler,
 * and recordException needs init to have run first.
 */
package com.minovex.reporting.crash;

public class CrashLogReporter {
    private CrashHandler handler;

    private static class InstanceHolder {
        private static CrashLogReporter INSTANCE = new CrashLogReporter();
    }

    public static CrashLogReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(CrashConfig config) {
        handler = new CrashHandler();
        handler.install(config);
    }

    public void recordException(Throwable e, String tag) {
        handler.reportCrash(e, tag);
    }
}
