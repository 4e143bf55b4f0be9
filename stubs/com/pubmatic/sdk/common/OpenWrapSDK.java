/* Stand-in for PubMatic OpenWrap's OpenWrapSDK (an ad service that can't be had here): the settings change nothing. */
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;

public final class OpenWrapSDK {
    public enum LogLevel {
        All, Off
    }

    private OpenWrapSDK() {
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public static void setApplicationInfo(POBApplicationInfo applicationInfo) {
    }

    /** The US-privacy (CCPA) string. */
    public static void setCCPA(String ccpaString) {
    }

    /** A boolean setting that MaxSdkInitializer calls under the decompiler's name; the call does not tell which. */
    public static void a(boolean value) {
    }
}
