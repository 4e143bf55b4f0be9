/*
 * Offers free hints in exchange for a rewarded ad and counts how often the offer is skipped. Watch
 * first tries to show a ready ad. If that call returns false and the device is online, a spinner
 * and an 8-second timer start, and the listener's onAdLoaded shows the ad once it arrives while
 * the timer runs. Timer expiry or no network opens a retry MessageDialog whose try-again button
 * taps Watch again. A reward dismisses this dialog and passes it to the reward callback. The skip
 * count in preferences rises on No thanks or back press unless Watch was tapped, and Watch resets
 * it to 0.
 */
package com.minovex.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.adsdk.common.AdLoadListener;
import com.minovex.anchor.ServiceLocator;
import com.minovex.callback.ResultCallback;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.common.utils.DateUtils;
import com.minovex.common.utils.NetworkUtils;
import com.minovex.data.PrefsManager;
import com.minovex.databinding.ComeBackDialogBinding;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class SimpleDialog extends BaseDialog {

    private final Context hostContext;
    private ResultCallback<DialogInterface> rewardCallback;
    private ComeBackDialogBinding binding;
    /**
     * Non-null only while the dialog is waiting for an ad to load; onAdLoaded treats null as
     * meaning no wait is in progress.
     */
    private CountDownTimer countDownTimer;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Set when Watch is tapped, before any ad result, so later skips or back presses in this
     * dialog are not counted even if the ad never plays.
     */
    private boolean rewardWatched;

    public SimpleDialog(@NonNull Context context, String tag) {
        super(context, tag);
        hostContext = context;
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void setLoading(boolean loading) {
        if (loading) {
            binding.watchAd.setEnabled(false);
            binding.watchIcon.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.VISIBLE);
        } else {
            binding.watchAd.setEnabled(true);
            binding.watchIcon.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Read-modify-write of "skipComebackCount" with a default of 0; a stored 2 becomes 3.
     */
    private static void incrementSkipComebackCount() {
        ServiceLocator.get(PrefsManager.class).putInt("skipComebackCount", getSkipComebackCount() + 1);
    }

    private static void resetSkipComebackCount() {
        ServiceLocator.get(PrefsManager.class).putInt("skipComebackCount", 0);
    }

    private static int getSkipComebackCount() {

        return
                ServiceLocator.get(PrefsManager.class).getInt("skipComebackCount", 0);
    }

    /**
     * Clears the continue-showing flag, closes the dialog, and counts a skip only if Watch was
     * never tapped in this dialog.
     */
    private void onNoThanksClicked(View view) {
        ServiceLocator.get(PrefsManager.class).putBoolean("is_continue_show_free_hint", false);
        dismiss();
        if (!rewardWatched) {
            incrementSkipComebackCount();
        }

        SudokuAnalyze.getInstance().trackEventWithValue("nothanks", "free_hints_dlg");
    }

    private void onWatchClicked(View view) {
        // send log
        SudokuAnalyze.getInstance().trackFullEvent("watch", "free_hints_dlg", null, "free_hints", null);

        rewardWatched = true;
        ServiceLocator.get(PrefsManager.class).putBoolean("is_continue_show_free_hint", true);
        resetSkipComebackCount();
        // The same listener serves both the immediate show attempt and the delayed one started
        // from onAdLoaded.
        AdLoadListener rewardAdEvent = new AdLoadListener() {
            @Override
            public void onAdShown(String s) {
                super.onAdShown(s);
                setLoading(false);
            }

            @Override
            public void onAdLoaded(String s) {
                super.onAdLoaded(s);
                // Ignored when the dialog is gone or no timer is running, which covers the
                // immediate-show path, an expired wait and a cancelled wait.
                if (!isShowing()) {
                    return;
                }

                if (countDownTimer == null) {
                    return;
                }

                cancelTimer();
                // The same listener is passed on, so onAdShown and onAdRewarded still reach this
                // dialog.
                ActivityUtils.showRewardAd( hostContext,ActivityUtils.rewardAdType, "free_hints", this);
            }


            @Override
            public void onAdRewarded(String adUnitId) {
                super.onAdRewarded(adUnitId);
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rewardCallback != null) {
                    rewardCallback.accept(SimpleDialog.this);
                }
            }
        };

        // When this returns true nothing more is done here, and the listener handles the show and
        // the reward.
        if (ActivityUtils.showRewardAd( hostContext,ActivityUtils.rewardAdType, "free_hints", rewardAdEvent)) {
            return;
        }

        // With no network the retry dialog appears at once, and no spinner or timer starts.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            showConnectFailDialog();
            return;
        }

        setLoading(true);
        // waits up to 8 seconds for the ad before reporting a connection failure
        countDownTimer = new CountDownTimer(8000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Cleared before the retry dialog opens, so an ad that loads later is ignored by
                // onAdLoaded.
                countDownTimer = null;
                showConnectFailDialog();
                setLoading(false);
            }
        };
        countDownTimer.start();

        ActivityUtils.disableAd(ActivityUtils.rewardAdType);
    }

    /**
     * Taps Watch again before closing the retry dialog; if the device is still offline, a new
     * retry dialog opens before this one closes.
     */
    private void onRetryClicked(DialogInterface dialog) {
        binding.watchAd.performClick();
        dialog.dismiss();
    }

    /**
     * Opens only while this dialog is showing and the host activity is neither destroyed nor
     * finishing.
     */
    public void showConnectFailDialog() {
        if (!isShowing()) {
            return;
        }
        if (hostContext == null) {
            return;
        }
        if (hostContext instanceof Activity && (((Activity) hostContext).isDestroyed() || (((Activity) hostContext).isFinishing()))) {
            return;
        }

        MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setTitleResId(R.string.oops)
                .setMessageResId(R.string.connect_fail_tip)
                .setPrimaryButton(R.string.try_again, this::onRetryClicked)
                .setSecondaryButton(R.string.cancel, DialogInterface::dismiss).show();
    }

    @Override
    public void dismiss() {
        // The timer is cancelled here only when a dismiss listener is set; onDetachedFromWindow
        // cancels it in every case.
        super.dismiss();
        if (dismissListener != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            dismissListener.onDismiss(this);
        }
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = ComeBackDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Stores the value of DateUtils.currentHour() as a decimal string under the key read from
        // the key_leave_times resource.
        ServiceLocator.get(PrefsManager.class).putString(getContext().getString(R.string.key_leave_times), DateUtils.currentHour() + "");
    }

    @Override
    protected void initViews() {
        SudokuAnalyze.getInstance().trackRewardAd("free_hints");
        SudokuAnalyze.getInstance().trackAdEvent("free_hints_dlg", tag, "free_hints", true);

        binding.skipBtn.setOnClickListener(this::onNoThanksClicked);
        try {
            // The bonus text is formatted with "3" as the hint count; a formatting failure is
            // printed, and the layout's text is left in place.
            String texts = getContext().getString(R.string.watch_rewarded_bonus_3hints, String.valueOf(3));
            binding.contentMsg.setText(texts);
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.watchAd.setOnClickListener(this::onWatchClicked);
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        ThemeManager.setBackgroundTint(binding.skipBtn, ThemeManager.getInstance().resolveAttr(R.attr.bgColor02));
        binding.skipBtn.setTextColor(ThemeManager.getInstance().resolveAttr(R.attr.textColor02));
        int watchBtnTextColor = ThemeManager.getInstance().resolveAttr(R.attr.whiteColorAlpha1);
        ThemeManager.getInstance().tintImage(binding.watchIcon, watchBtnTextColor, false);
        binding.progressBar.getIndeterminateDrawable().setColorFilter(watchBtnTextColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The default back handling runs first, then a skip is counted unless Watch was tapped. Unlike
     * No thanks, this path leaves the continue-showing flag unchanged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!rewardWatched) {
            incrementSkipComebackCount();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops any pending timer so that onFinish does not fire after the window is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
