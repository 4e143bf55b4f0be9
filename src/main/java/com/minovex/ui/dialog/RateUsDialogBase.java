/*
 * Decides whether a rate dialog should appear and builds the variant that matches the build mode.
 * Test mode gets RateUsFeedbackDialog, production gets GoogleReviewDialog, and any other mode gets
 * neither. The state lives in three integer preference flags, read and set through the static
 * helpers, where 1 means set and a missing key reads as 0.
 */
package com.minovex.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.minovex.BuildConfigValues;
import com.minovex.common.delay.FeedAdConfig;
import com.minovex.anchor.ServiceLocator;
import com.minovex.data.PrefsManager;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public abstract class RateUsDialogBase extends BaseDialog {


    public RateUsDialogBase(@NonNull Context context, String str) {
        super(context, str);
    }

    /**
     * Returns false outside test and production modes.
     */
    public static boolean shouldShowRateDialog(Context context, int i) {
        if (BuildConfigValues.isTestMode()) {
            return isRateEligibleByWins(context);
        }
        if (BuildConfigValues.isProduction()) {
            return shouldShowCrossHatchTip(context, i);
        }
        return false;
    }

    private static boolean isRateEligibleByWins(Context context) {
        int winCount = ServiceLocator.get(PrefsManager.class).getInt(context.getString(R.string.key_player_win_count), 0);
        // Only the 2nd, 6th and 10th win qualify; for example, a winCount of 7 returns false
        // whatever the flags say.
        boolean isShowCount = winCount == 2 || winCount == 6 || winCount == 10;
        return isShowCount && !isRated() && !isFeedbackGiven();
    }

    /**
     * The prompt is blocked once the player has rated or clicked rate, or when feed content
     * contains an ad. Otherwise it appears on the first win while is_can_show_cross_hatching_teach
     * is absent, and on the second win once that key exists.
     */
    private static boolean shouldShowCrossHatchTip(Context context, int i) {
        if (isRated() || isClickedRate()) {
            return false;
        }
        if (FeedAdConfig.isFeedContentContainsAd()) {
            return false;
        }
        int winCount = ServiceLocator.get(PrefsManager.class).getInt(context.getString(R.string.key_player_win_count), 0);
        if (!ServiceLocator.get(PrefsManager.class).contains("is_can_show_cross_hatching_teach")) {
            return winCount == 1;
        }

        return winCount == 2;
    }

    /**
     * Returns null outside test and production modes, so callers have to check for null before
     * showing.
     */
    public static RateUsDialogBase create(Context context, String str) {
        if (BuildConfigValues.isTestMode()) {
            return new RateUsFeedbackDialog(context, str);
        }
        if (BuildConfigValues.isProduction()) {
            return new GoogleReviewDialog(context, str);
        }
        return null;
    }

    protected static boolean isClickedRate() {
        return ServiceLocator.get(PrefsManager.class).getIntByResId(R.string.key_is_click_rate, 0) == 1;
    }

    protected static boolean isFeedbackGiven() {
        return ServiceLocator.get(PrefsManager.class).getIntByResId(R.string.key_is_feedback, 0) == 1;
    }

    protected static boolean isRated() {
        return ServiceLocator.get(PrefsManager.class).getIntByResId(R.string.key_is_rate, 0) == 1;
    }

    protected static void markClickedRate() {
        ServiceLocator.get(PrefsManager.class).putIntByResId(R.string.key_is_click_rate, 1);
    }

    protected static void markFeedbackGiven() {
        ServiceLocator.get(PrefsManager.class).putIntByResId(R.string.key_is_feedback, 1);
    }

    protected static void markRated() {
        ServiceLocator.get(PrefsManager.class).putIntByResId(R.string.key_is_rate, 1);
    }

}
