/*
 * No-argument callback whose call, invoke and onCallback defaults all delegate to run.
 */
package com.minovex.callback;

public interface VoidCallback {
    void run();

    default void call() {
        run();
    }

    default void invoke() {
        run();
    }

    default void onCallback() {
        run();
    }
}
