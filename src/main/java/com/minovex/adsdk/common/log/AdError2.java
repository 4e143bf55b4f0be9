package com.minovex.adsdk.common.log;

/**
 * An ad error: a code and a message. The constants are shared instances, so callers may test
 * them by identity (e == AdError2.SUPPRESSED); withMessage returns a new instance with the same
 * code.
 */
public class AdError2 {

    public static final AdError2 LOAD_ERROR = new AdError2(1, "load error");
    public static final AdError2 LOAD_FAILED = new AdError2(2, "load failed");
    public static final AdError2 SHOW_FAILED = new AdError2(3, "show failed");
    public static final AdError2 SUPPRESSED = new AdError2(4, "suppressed");
    public static final AdError2 INTERNAL_ERROR = new AdError2(5, "internal error");
    public static final AdError2 NO_FILL = new AdError2(6, "no fill");
    public static final AdError2 NETWORK_TIMEOUT = new AdError2(7, "network timeout");
    public static final AdError2 NETWORK_ERROR = new AdError2(8, "network error");
    public static final AdError2 INIT_FAILED = new AdError2(9, "init failed");

    private final int errorCode;
    private final String errorMessage;

    private AdError2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public AdError2 withMessage(String message) {
        return new AdError2(errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError2{" + errorCode + ", " + errorMessage + "}";
    }
}
