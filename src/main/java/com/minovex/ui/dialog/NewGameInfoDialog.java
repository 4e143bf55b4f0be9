/*
 * Short animated banner that shows a formatted completion sentence with the userName value
 * highlighted. initViews starts three animations: the background scales in horizontally, the text
 * fades in, and after 1.5 s the content fades out, after which the dialog dismisses itself. A tap
 * dismisses it sooner. When the host is an AppCompatActivity, show registers the dialog as a
 * lifecycle observer so the scale and fade-out animations pause and resume with the activity, and
 * dismiss removes it again.
 */
package com.minovex.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.eventbus.ThemeManager;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.databinding.DialogNewGameInfoBinding;
import com.minovex.module.common.BaseDialog;
import com.vitastudio.sudoku.R;

public class NewGameInfoDialog extends BaseDialog implements LifecycleObserver {

    /**
     * Inserted into the completion string and styled wherever it first occurs in the result.
     */
    private final String userName;

    private DialogNewGameInfoBinding binding;

    private ObjectAnimator scaleAnimator;
    private ObjectAnimator fadeOutAnimator;
    private final Context hostContext;

    public NewGameInfoDialog(@NonNull Context context, String userName, String source) {
        super(context, R.style.newGameInfoDialogStyle, source);
        this.userName = userName;
        this.hostContext = context;
        // The display event is logged when the dialog is built, so a dialog that is constructed
        // but never shown is still counted.
        SudokuAnalyze.getInstance().trackAdEventSimple("completed_percent_dlg", source, true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the addObserver call made in show; removing an observer that was never added is
        // harmless.
        if (hostContext instanceof AppCompatActivity) {
            ((AppCompatActivity) hostContext).getLifecycle().removeObserver(this);
        }
    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = DialogNewGameInfoBinding.inflate(LayoutInflater.from(getContext()));
        }

        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {

        // Dismisses the dialog when the fade-out ends; any exception from dismiss is printed and
        // swallowed.
        AnimatorListenerAdapter myAnimatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        showCompletionText();

        // Timeline from initViews: scale-in 0–300 ms, text fade-in 200–300 ms, content fade-out
        // 1500–1700 ms, then dismiss.
        scaleAnimator = ObjectAnimator.ofFloat(binding.animBgView, View.SCALE_X, 0.0f, 1.0f);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        scaleAnimator.setDuration(300).start();

        // Starts transparent so the text stays hidden during the 200 ms start delay before it
        // fades in.
        binding.rateText.setAlpha(0);
        // Kept as a local, so unlike the two fields it is not paused or resumed with the activity
        // lifecycle.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(binding.rateText, View.ALPHA, 0f, 1.0f);

        fadeInAnimator.setStartDelay(200);
        fadeInAnimator.setDuration(100).start();

        fadeOutAnimator = ObjectAnimator.ofFloat(binding.contentLayout, View.ALPHA, 1f, 0f);
        fadeOutAnimator.setStartDelay(1500);
        fadeOutAnimator.addListener(myAnimatorListener);
        fadeOutAnimator.setDuration(200).start();

        // A tap anywhere on the content logs "sudokuinfo" and dismisses before the timed fade-out
        // ends.
        binding.getRoot().setOnClickListener(this::onCloseClicked);
    }

    /**
     * Finds the first occurrence of userName in the formatted string and applies bold, a 25 dp
     * size, a green theme color and, on API 28 and above, Roboto Medium over it. For example, a
     * 3-character value found at index 5 is styled over characters 5 to 8. If the value is missing
     * from the text, indexOf gives -1 and setSpan throws, so the catch falls back to plain English
     * text.
     */
    private void showCompletionText() {
        try {
            final String completedText =
                    getContext().getString(R.string.sudoku_user_complete_info, userName);
            SpannableString ss = new SpannableString(completedText);
            int textSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_25);
            int startIndex = completedText.indexOf(userName);
            Typeface typeface = FontUtils.getRobotoMedium();
            // The TypefaceSpan(Typeface) constructor exists only from API 28, and a null font
            // skips just this span.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && typeface != null) {
                ss.setSpan(new TypefaceSpan(typeface), startIndex,
                        startIndex + userName.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            ss.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + userName.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(textSize), startIndex,
                    startIndex + userName.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(
                            ThemeManager.getInstance().resolveAttr(R.attr.vitaTextGreen02)),
                    startIndex,
                    startIndex + userName.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            binding.rateText.setText(ss);
        } catch (Exception e) {
            binding.rateText.setText(String.format("%s of users completed this sudoku!", userName));
        }
    }

    private void onCloseClicked(View view) {
        SudokuAnalyze.getInstance().trackEventWithValue("sudokuinfo", tag);
        dismiss();
    }

    /**
     * Only started animators are paused, and resume acts only on paused ones, so both calls do
     * nothing for null, unstarted or finished animators.
     */
    private void pauseAnimator(ValueAnimator animator) {
        if (animator == null) {
            return;
        }
        if (animator.isStarted()) {
            animator.pause();
        }
    }

    private void resumeAnimator(ValueAnimator animator) {
        if (animator == null) {
            return;
        }
        if (animator.isPaused()) {
            animator.resume();
        }
    }

    /**
     * Freezes the timed auto-dismiss while the host activity is paused, so it does not count down
     * in the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pauseAnimator(scaleAnimator);
        pauseAnimator(fadeOutAnimator);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        resumeAnimator(scaleAnimator);
        resumeAnimator(fadeOutAnimator);
    }

    /**
     * Skips showing for a destroyed or finishing activity. The lifecycle observer is added only
     * after the window has been shown, and only for AppCompatActivity hosts; other contexts show
     * without pausing the animations.
     */
    @Override
    public void show() {

        AppCompatActivity activity = null;
        if (hostContext instanceof AppCompatActivity) {
            activity = (AppCompatActivity) hostContext;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }

        super.show();

        if (activity != null) {
            ((AppCompatActivity) hostContext).getLifecycle().addObserver(this);
        }
    }
}
