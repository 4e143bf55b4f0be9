package com.minovex.adsdk.common.log;

/**
 * An ad error: a code and a message. The constants are shared instances, so callers may test
 * them by identity (e == AdError.SUPPRESSED); withMessage returns a new instance with the same
 * code.
 */
public class AdError {

    /**
     * Each constant has its own code, 1 to 9, and copies made by withMessage keep that code.
     */
    public static final AdError LOAD_ERROR = new AdError(1, "load error");
    public static final AdError LOAD_FAILED = new AdError(2, "load failed");
    public static final AdError SHOW_FAILED = new AdError(3, "show failed");
    public static final AdError SUPPRESSED = new AdError(4, "suppressed");
    public static final AdError INTERNAL_ERROR = new AdError(5, "internal error");
    public static final AdError NO_FILL = new AdError(6, "no fill");
    public static final AdError NETWORK_TIMEOUT = new AdError(7, "network timeout");
    public static final AdError NETWORK_ERROR = new AdError(8, "network error");
    public static final AdError INIT_FAILED = new AdError(9, "init failed");

    private final int errorCode;
    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * The copy is never == to the constant it came from, so identity tests against the constants
     * fail for it. Compare getErrorCode instead.
     */
    public AdError withMessage(String message) {
        return new AdError(errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + errorMessage + "}";
    }
}
