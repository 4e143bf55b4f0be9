package com.minovex.ui.dialog;

/**
 * What a dialog that offers a rewarded ad (e.g. the second chance of MistakeDialog) hears from
 * AdRetryController. The failure, reward and retry callbacks are no-ops unless overridden.
 */
public interface DialogEventListener {
    /**
     * Only these three must be implemented; every other callback defaults to doing nothing.
     */
    void onAdShow();

    void onAdClick();

    void onAdClose();

    default void onAdLoadFailed() {
    }

    default void onAdShowFailed() {
    }

    /**
     * The ad reported its reward; it is granted once the ad is closed too (onAdRewarded).
     */
    default void onRewarded() {
    }

    /**
     * No ad was ready: one is being loaded, for up to 5 seconds.
     */
    default void onLoadingStart() {
    }

    /**
     * The ad was watched to its end and closed: grant the reward.
     */
    default void onAdRewarded() {
    }

    /**
     * The user asked to try loading the ad again.
     */
    default void onRetry() {
    }
}
