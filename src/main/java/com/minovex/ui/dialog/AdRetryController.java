/*
 * Tries to show a rewarded ad and, when none is ready, waits up to five seconds for one to load
 * before offering a retry dialog. load() first asks ActivityUtils to show the ad with the shared
 * adListener. If that fails while offline, it shows the error dialog at once; otherwise it starts
 * retryTimer. While retryTimer is non-null, an onAdLoaded event cancels the timer and shows the ad
 * immediately, so a load that arrives inside the wait still reaches the user. Ad events are
 * forwarded to the DialogEventListener, and release() cancels a pending wait so its onFinish never
 * fires.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.callback.VoidCallback;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.common.utils.NetworkUtils;
import com.vitastudio.sudoku.R;

public class AdRetryController {
    private final Context context;
    private CountDownTimer retryTimer;
    private final String placement;
    private final String adUnit;
    /**
     * 广告重试能力
     */
    private final DialogEventListener retryListener;

    /**
     * Pairs the close and reward events. The listener's onAdRewarded fires once both onAdClosed
     * and onAdRewarded have arrived, in either order, and then both flags reset for the next ad.
     */
    private final AdLoadListener adListener = new AdLoadListener() {
        boolean firstEvent = false;
        boolean secondEvent = false;

        @Override
        public void onAdClosed(String str) {
            super.onAdClosed(str);
            if (retryListener != null) {
                retryListener.onAdClose();
            }

            // Marks the close; if the reward has already arrived, the pair is complete and the
            // combined callback fires.
            firstEvent = true;
            if (secondEvent) {
                firstEvent = false;
                secondEvent = false;
                if (retryListener != null) {
                    retryListener.onAdRewarded();
                }
            }
        }

        @Override
        public void onAdLoaded(String str) {
            super.onAdLoaded(str);
            // A null timer means no retry wait is running (never started, timed out or cancelled),
            // so loads outside that window are ignored here.
            if (retryTimer == null) {
                return;
            }

            // Cancelling first clears retryTimer, so the timeout dialog in onFinish cannot also
            // appear after the ad is shown.
            cancelRetryTimer();
            ActivityUtils.showRewardAdWithPlacement(context, ActivityUtils.rewardAdType, adUnit, placement, this);
        }

        @Override
        public void onAdShown(String str) {
            super.onAdShown(str);
            if (retryListener != null) {
                retryListener.onAdShow();
            }
        }

        @Override
        public void onAdRewarded(String str) {
            super.onAdRewarded(str);
            if (retryListener != null) {
                retryListener.onRewarded();
            }

            // Mirrors onAdClosed: whichever of the two events arrives second triggers the combined
            // callback.
            secondEvent = true;
            if (firstEvent) {
                firstEvent = false;
                secondEvent = false;
                if (retryListener != null) {
                    retryListener.onAdRewarded();
                }
            }
        }
    };

    public AdRetryController(Context context, String placement, DialogEventListener dialogEventListener) {
        this(context, null, placement, dialogEventListener);
    }

    /**
     * adUnit is null when the three-argument constructor is used; it is passed unchanged to
     * ActivityUtils.showRewardAdWithPlacement.
     */
    public AdRetryController(Context context, String adUnit, String placement, DialogEventListener dialogEventListener) {
        retryListener = dialogEventListener;
        this.context = context;
        this.placement = placement;
        this.adUnit = adUnit;
    }

    private void notifyRetry() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    private void cancelRetryTimer() {
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    private void showErrorDialog(VoidCallback voidCallback) {
        try {
            MessageDialog messageDialog = new MessageDialog(context);
            messageDialog.setTitleResId(R.string.oops);
            messageDialog.setMessageResId(R.string.connect_fail_tip);
            messageDialog.setPrimaryButton(R.string.try_again, baseDialog -> {
                if (voidCallback != null) {
                    voidCallback.run();
                }
                baseDialog.dismiss();
            });
            messageDialog.setSecondaryButton(R.string.cancel, DialogInterface::dismiss);
            messageDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }

    /**
     * Returns true only when the ad was shown straight away. False means either the offline dialog
     * appeared or a five-second wait began, and the outcome is then reported through
     * retryListener.
     */
    public boolean load() {
        if (ActivityUtils.showRewardAdWithPlacement(context, ActivityUtils.rewardAdType, adUnit, placement, adListener)) {
            return true;
        }

        if (!NetworkUtils.isNetworkConnected(context)) {
            // No wait is started when offline. The dialog's try-again button only notifies
            // onRetry; load() is not called again here.
            showErrorDialog(() -> notifyRetry());
            return false;
        } else {

            ActivityUtils.disableAd(ActivityUtils.rewardAdType);
            if (retryListener != null) {
                retryListener.onLoadingStart();
            }

            // Five seconds in total with one-second ticks. onTick does nothing, so only onFinish
            // matters, and it runs only if onAdLoaded has not cancelled the timer first.
            retryTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                private void retry() {
                    if (retryListener != null) {
                        retryListener.onRetry();
                    }
                }

                @Override
                public void onFinish() {
                    // Clears retryTimer so a load arriving after the timeout no longer shows the
                    // ad automatically.
                    cancelRetryTimer();
                    showErrorDialog(() -> retry());
                    if (retryListener != null) {
                        retryListener.onAdLoadFailed();
                    }
                }
            };
            retryTimer.start();
            return false;
        }
    }
}
