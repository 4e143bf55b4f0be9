package com.drarania.learningsanalyze.util;

import com.minovex.adsdk.common.log.Logger2;

/**
 * Debug dump of an upload body to the log.
 */
public class FileLogger {
    /**
     * The name only labels the log line; nothing is written to a file.
     */
    public static void write(String tag, String content, String name) {
        Logger2.info(tag, name + ": " + content);
    }
}
