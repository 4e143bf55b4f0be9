/*
 * Stand-in for Google Play services' GoogleApiClient (play-services-base), which connects to Google
 * Play services. There are none here, so it never connects and its callbacks never run.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Empty here; the real client starts connecting.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
    }
}
