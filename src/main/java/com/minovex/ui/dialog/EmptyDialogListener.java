package com.minovex.ui.dialog;

/**
 * No-op base, so subclasses override only the callbacks they need.
 */
public class EmptyDialogListener implements DialogEventListener {

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdLoadFailed() {

    }

    @Override
    public void onAdShowFailed() {

    }

    @Override
    public void onAdRewarded() {

    }

    @Override
    public void onRetry() {

    }
}
