/*
 * Result dialog for a lost game that offers three ways out: a new game (labelled Close for DC
 * games), a restart, or a second chance. VIP users get the second chance straight from the result
 * listener. For other users a rewarded ad is loaded through AdRetryController while setLoading
 * switches the dialog to a loading state. MistakeCallbacks turns ad outcomes back into UI changes:
 * failures restore the buttons, a retry taps the second-chance button again, and a reward
 * dismisses the dialog and grants the second chance. Each action is logged under an event name
 * chosen from the game type.
 */
package com.minovex.ui.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.common.event.AdPositions;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.common.utils.TextHighlightUtils;
import com.minovex.data.bean.GameData;
import com.minovex.databinding.MistakeDialogBinding;
import com.minovex.iap.hepler.IapService;
import com.minovex.anchor.ServiceLocator;
import com.minovex.sudoku.GameType;
import com.vitastudio.sudoku.R;

/**
 * description: 错误后的弹窗
 */

public class MistakeDialog extends ResultDialog {

    /**
     * Derived from the game type in the constructor; used both as the ad helper's key and for
     * rewarded-ad tracking in initViews.
     */
    private final String analyticsKey;
    private final AdRetryController rewardedAdHelper;
    private MistakeDialogBinding binding;
    private boolean isPremium;
    private GameType gameType;
    private final GameData gameData;

    /**
     * gameData must not be null, because its game type is read at once to build analyticsKey.
     */
    public MistakeDialog(@NonNull Context context, String tag, GameData gameData) {
        super(context, tag);
        this.gameData = gameData;
        analyticsKey = AdPositions.getSecondChanceEventName(gameData.getGameType());

        rewardedAdHelper = new AdRetryController(context, analyticsKey, new MistakeCallbacks());
    }

    private void highlightCountText() {
        // Colors the first "3" in the current message text with the theme's red text color and
        // writes the styled text back into the view.
        SpannableStringBuilder ssb = TextHighlightUtils.highlightFirstMatch(binding.messageTv.getText().toString(), "3", ThemeManager.getInstance().resolveAttr(R.attr.vitaTextRed01));
        binding.messageTv.setText(ssb);
    }

    /**
     * Maps DC to "dc_die_game_dlg" and ACTIVE to "activity_die_game_dlg"; null or any other type
     * gives "classic_die_game_dlg". gameType is filled in only in initViews, so any call before
     * that returns the classic name.
     */
    private String getDialogEventName() {
        if (gameType == null) {
            return "classic_die_game_dlg";
        }

        if (gameType == GameType.DC) {
            return "dc_die_game_dlg";
        }

        if (gameType == GameType.ACTIVE) {
            return "activity_die_game_dlg";
        }

        return "classic_die_game_dlg";
    }

    private void onNewGameClicked(View view) {
        handleNewGame();
    }

    private void onSecondChanceClicked(View view) {
        handleSecondChance();
    }

    private void onRestartClicked(View view) {
        handleRestart();
    }

    /**
     * The ad helper is released before control passes to the listener. DC games log "close"
     * instead of "new_game" because their button reads Close.
     */
    private void handleNewGame() {
        if (rewardedAdHelper != null) {
            rewardedAdHelper.release();
        }
        if (callback != null) {
            callback.onNewGame();
        }
        if (gameType != null && gameType == GameType.DC) {
            SudokuAnalyze.getInstance().trackEventWithValue("close", getDialogEventName());
        } else {
            SudokuAnalyze.getInstance().trackEventWithValue("new_game", getDialogEventName());
        }
    }

    /**
     * setLoading(false) restores the buttons and removes the loading overlay in case a
     * second-chance ad load was in progress.
     */
    private void handleRestart() {
        SudokuAnalyze.getInstance().trackEventWithValue("restart", getDialogEventName());

        if (rewardedAdHelper != null) {
            rewardedAdHelper.release();
        }

        setLoading(false);
        if (callback != null) {
            callback.onRestart();
        }
    }

    /**
     * The VIP path calls the listener and dismisses at once. Otherwise the dialog starts an ad
     * load and stays open in the loading state until a MistakeCallbacks method resolves it.
     */
    private void handleSecondChance() {
        SudokuAnalyze.getInstance().trackEventWithValue("second_chance", getDialogEventName());
        if (isPremium) {
            if (callback != null) {
                callback.onSecondChance();
            }
            dismiss();
            return;
        }
        if (rewardedAdHelper != null) {
            rewardedAdHelper.load();
        }
        setLoading(true);
        // setLoading(true) has just hidden progressView, and its animation is stopped as well.
        binding.progressView.stopAnimation();
    }

    /**
     * true disables the second-chance button, hides the close image, progress view and title, and
     * shows the overlay and spinner. false only re-enables the button, shows the close image and
     * hides the overlay, so the title and progress view stay hidden.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            binding.buttonLayout.setEnabled(false);
            binding.closeImage.setVisibility(View.GONE);
            binding.rootLayout.setVisibility(View.VISIBLE);
            binding.loadingBar.setVisibility(View.VISIBLE);
            binding.progressView.setVisibility(View.GONE);
            binding.titleTv.setVisibility(View.GONE);
        } else {
            binding.buttonLayout.setEnabled(true);
            binding.closeImage.setVisibility(View.VISIBLE);
            binding.rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View createContentView() {
        if (binding == null) {
            binding = MistakeDialogBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        // Back key and outside touches cannot close this dialog, so the user must pick one of the
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (gameData != null) {
            gameType = gameData.getGameType();
        }

        binding.cancelBtn.setOnClickListener(this::onNewGameClicked);
        binding.buttonLayout.setOnClickListener(this::onSecondChanceClicked);
        binding.confirmBtn.setOnClickListener(this::onRestartClicked);

        if (gameType != null && gameType == GameType.DC) {
            binding.cancelBtn.setText(getContext().getString(R.string.close));
        }

        // VIP status is read once per initViews. VIP users also lose the close image.
        isPremium = ServiceLocator.get(IapService.class).isVip();
        if (isPremium) {
            binding.closeImage.setVisibility(View.GONE);
        }

        highlightCountText();

        SudokuAnalyze.getInstance().trackRewardAd(analyticsKey);

        SudokuAnalyze.getInstance().trackAdEventSimple(getDialogEventName(), tag, true);
    }

    @Override
    protected void initExtras() {
        int closeColor = ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack08);
        ThemeManager.getInstance().tintImage(binding.closeImage, closeColor, false);
        binding.loadingBar.getIndeterminateDrawable().setColorFilter(closeColor, PorterDuff.Mode.SRC_IN);
        binding.progressView.setColorFilter(closeColor);
    }

    /**
     * Releases the ad helper whenever the window detaches, which also covers closings that did not
     * go through a button handler.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (rewardedAdHelper != null) {
            rewardedAdHelper.release();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_mistake;
    }

    /**
     * Maps ad outcomes back onto this dialog's UI and result listener.
     */
    private class MistakeCallbacks extends EmptyDialogListener {
        @Override
        public void onAdLoadFailed() {
            setLoading(false);
        }

        @Override
        public void onRetry() {
            // Simulates a tap on the second-chance button, so the same logging, VIP check and ad
            // load run again.
            binding.buttonLayout.performClick();
        }

        @Override
        public void onAdShowFailed() {
            setLoading(false);
        }

        @Override
        public void onAdRewarded() {
            // The dialog is dismissed before the listener is told to grant the second chance.
            dismiss();
            if (callback != null) {
                callback.onSecondChance();
            }
        }
    }
}
