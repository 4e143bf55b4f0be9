package com.minovex.callback;

/**
 * Callback with no arguments and no result.
 */
public interface VoidCallback {
    void run();
}
