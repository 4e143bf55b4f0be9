package com.minovex.ui.dialog;

/**
 * What a dialog hears about the rewarded ad it offers.
 */
public interface DialogEventListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdLoadFailed();

    void onAdShowFailed();

    void onAdRewarded();

    void onRetry();
}
