/*
 * Shows a one-time choice dialog with two buttons and records which one the player taps. Each tap
 * handler sets the analytics user property and logs the click, stores the "is_choose" preference
 * as false, saves the choice in the app config, and passes it to the listener set through
 * setListener. It then turns off both buttons. The back key does nothing, and the dialog closes
 * only through dismiss, which startDismissAnimation calls after a fade. GuideListener lets a
 * caller implement a single completion method instead of onResult.
 */
package com.minovex.guide.userprop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.AppConfig;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.PreferenceUtils;
import com.minovex.callback.ResultCallback;
import com.minovex.databinding.UserPropBinding;
import com.minovex.guide.GuideType;
import com.minovex.module.common.BaseDialog;

public class GuideUserPropDialog extends BaseDialog {

    private UserPropBinding binding;
    private ResultCallback<GuideType> listener;

    public GuideUserPropDialog(@NonNull Context context, String tag) {
        super(context, tag);
    }

    /**
     * Returns true until a button has been tapped, because the flag defaults to true and both
     * click handlers write false.
     */
    public static boolean isChoose(Context context) {
        return PreferenceUtils.getBoolean(context, "is_choose", true);
    }

    /**
     * Stores and reports the choice but does not dismiss the dialog; closing it is left to whoever
     * receives the callback.
     */
    private void onNeverClick(View view) {
        SudokuAnalyze.getInstance().setUserProperty("utype", GuideType.NEVER.getName());
        SudokuAnalyze.getInstance().logClick("never", "user_prop_dlg");
        PreferenceUtils.putBoolean(getContext(), "is_choose", false);
        AppConfig.INSTANCE.setUserGuideDivide(GuideType.NEVER);
        if (listener != null) {
            listener.onResult(GuideType.NEVER);
        }
        // Turning off both buttons stops a second tap from logging and storing another choice.
        disableButtons();
    }

    private void onSudokuClick(View view) {
        SudokuAnalyze.getInstance().setUserProperty("utype", GuideType.SUDOKU.getName());
        SudokuAnalyze.getInstance().logClick("sudoku", "user_prop_dlg");
        PreferenceUtils.putBoolean(getContext(), "is_choose", false);
        AppConfig.INSTANCE.setUserGuideDivide(GuideType.SUDOKU);
        if (listener != null) {
            listener.onResult(GuideType.SUDOKU);
        }
        disableButtons();
    }

    private void disableButtons() {
        binding.neverPlayButton.setClickable(false);
        binding.playSudokuButton.setClickable(false);
    }

    @Override
    protected View createContentView() {
        // The binding is inflated only once, so repeated calls return the same view tree that
        // initViews and startDismissAnimation use.
        if (binding == null) {
            binding = UserPropBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    /**
     * The empty body swallows the back key, so back never closes the dialog and no choice is
     * recorded that way.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void initViews() {
        SudokuAnalyze.getInstance().logDialogShow("user_prop_dlg", "splash_scr", true);
        // Both listeners are attached to views of the binding that createContentView builds.
        binding.neverPlayButton.setOnClickListener(this::onNeverClick);
        binding.playSudokuButton.setOnClickListener(this::onSudokuClick);

    }

    /**
     * Fades the root layout from alpha 1 to 0 over 200 ms and calls dismiss only after the fade
     * ends, so the content is never removed while still visible.
     */
    public void startDismissAnimation() {
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(binding.layout, "alpha", 1f, 0f);
        hideAnim.setDuration(200);
        hideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        hideAnim.start();
    }

    public void setListener(ResultCallback<GuideType> listener) {
        this.listener = listener;
    }

    /**
     * A listener that hears the player's answer as the guide type chosen.
     */
    public interface GuideListener extends ResultCallback<GuideType> {
        void onGuideCompleted(GuideType guideType);

        /**
         * Forwards the generic callback to onGuideCompleted, so an implementation can be passed
         * straight to setListener.
         */
        @Override
        default void onResult(GuideType guideType) {
            onGuideCompleted(guideType);
        }
    }
}
