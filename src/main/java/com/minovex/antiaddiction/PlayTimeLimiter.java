/*
 * Construction only in an offline debug build passes 180000 to notifyStop and 360000 to
 * notifyStart.
 */
package com.minovex.antiaddiction;

import com.minovex.BuildConfigValues;

public class PlayTimeLimiter {

    public PlayTimeLimiter() {
        if (BuildConfigValues.isOffline() && BuildConfigValues.isDebug()) {
            AntiaddictionStore.notifyStop(3 * 60 * 1000);
            AntiaddictionStore.notifyStart(6 * 60 * 1000);
        }
    }

}
