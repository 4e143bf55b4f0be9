/*
 * Asks whether the player likes the game and, on yes, launches the Play in-app review flow.
 * initViews requests a ReviewInfo as soon as the views are set up. The yes button launches the
 * flow only if that request has already succeeded, so an early tap just dismisses the dialog. The
 * rated flag is stored when the dialog is initialised, and the clicked-rate flag is stored when
 * yes is tapped.
 */
package com.minovex.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class GoogleReviewDialog extends RateUsDialogBase {
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;
    /**
     * The constructor's context must be an Activity, because onYesClick casts it to one for
     * launchReviewFlow.
     */
    private final Context activityContext;

    public GoogleReviewDialog(@NonNull Context context, String str) {
        super(context, str);
        activityContext = context;
    }

    @Override
    protected void bindListeners() {
    }

    private void onYesClick(View view) {
        markClickedRate();
        SudokuAnalyze.getInstance().trackEventWithValue("yes", "like_sudoku_dlg");
        if (reviewInfo != null && reviewManager != null) {
            // The completion listener is empty. The dialog is dismissed right after the launch,
            // without waiting for the flow's result.
            reviewManager.launchReviewFlow((Activity) activityContext, reviewInfo).addOnCompleteListener(task -> {
            });
        }
        dismiss();
    }

    private void onNoClick(View view) {
        dismiss();
        SudokuAnalyze.getInstance().trackEventWithValue("no", "like_sudoku_dlg");
    }

    /**
     * Stores the ReviewInfo on success. On failure it reads the ReviewException error code and
     * prints the stack trace, and reviewInfo stays null, so a later yes tap launches nothing.
     */
    private void onReviewFlowComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
            return;
        }

        Exception exception = task.getException();
        if (exception == null) {
            return;
        }

        if (exception instanceof ReviewException) {
            int reviewErrorCode = ((ReviewException) exception).getErrorCode();
            exception.printStackTrace();
            String message = "reviewErrorCode:" + reviewErrorCode;
        }
    }

    @Override
    protected void initViews() {
        // Back presses and outside taps do not close it; only the two buttons dismiss it.
        setCancelable(false);
        View yesBtn = findViewById(R.id.yesButton);
        findViewById(R.id.cancelBtn).setOnClickListener(v -> onNoClick(v));
        reviewManager = ReviewManagerFactory.create(activityContext);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewFlowComplete(task));
        yesBtn.setOnClickListener(v -> onYesClick(v));
        // The dialog is marked as rated when it is shown, not when a button is tapped, so
        // shouldShowRateDialog rejects later showings even if the player taps cancel.
        markRated();
        SudokuAnalyze.getInstance().trackAdEventSimple("like_sudoku_dlg", this.tag, true);
    }

    @Override
    protected void initExtras() {
        ImageView imageView = ((ImageView) findViewById(R.id.lickIv));
        ThemeManager.getInstance().tintImage(imageView, R.attr.vitaTextBlack08, true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_rate_us3;
    }
}
