/*
 * Callback base for uncaught crashes; its onCrash does nothing unless overridden.
 */
package com.minovex.reporting.crash;

public abstract class CrashListener {
    public void onCrash(Thread thread, Throwable ex) {
    }
}
