package com.minovex;

import android.content.Context;

/**
 * Init does nothing, so calling it has no effect on the given context.
 */
public class AnalyticsStub {
    public static void init(Context context) {
    }

    // The events the game reports through it; like init, they do nothing.

    public static void logInvalidAction() {
    }

    public static void logSoundError() {
    }

    public static void track() {
    }

    public static void trackPencilConflict() {
    }

    public static void trackToggle() {
    }
}
