/* Stand-in for Facebook Audience Network's AdSettings (an ad service that can't be had here). */
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
    }
}
