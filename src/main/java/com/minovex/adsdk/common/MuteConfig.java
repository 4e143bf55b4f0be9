package com.minovex.adsdk.common;

/**
 * Whether ads start muted. The app has no setting for it, so ads play with sound.
 */
public class MuteConfig {

    /**
     * Returns false on every call, so no ad starts muted.
     */
    public static boolean isMuted() {
        return false;
    }
}
