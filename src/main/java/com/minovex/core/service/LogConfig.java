package com.minovex.core.service;

/**
 * The log level the app was started with; -1 means the default.
 */
public class LogConfig {

    private static int logLevel = -1;

    /**
     * Any int is kept as given; -1 means the default.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
