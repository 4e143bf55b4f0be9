/*
 * Static hook that PrefsManager.init calls with itself; the body is empty, so the call has no
 * effect.
 */
package com.minovex.data;

public class AppInitializer {
    public static void attach(PrefsManager prefsManager) {
    }
}
