/*
 * Quit confirmation dialog built on MessageDialog. initViews stores the title, the message and
 * both buttons, then lets the base class render them. Cancel logs and dismisses. Quit runs the
 * optional quit callback, logs, and moves the activity's task to the background.
 */
package com.minovex.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.minovex.callback.VoidCallback;
import com.minovex.common.event.SudokuAnalyze;
import com.vitastudio.sudoku.R;

public class ExitDialog extends MessageDialog {

    private final Activity activity;
    private VoidCallback quitListener;
    private final String source;

    public ExitDialog(@NonNull Activity activity, String source) {
        super(activity);
        this.activity = activity;
        this.source = source;
    }

    private void onCancelClicked(DialogInterface dialog) {
        SudokuAnalyze.getInstance().trackEventWithValue("cancel", "exit_dlg");
        dismiss();
    }

    /**
     * The dialog itself is not dismissed here; moveTaskToBack(true) sends the whole task to the
     * background without finishing the activity.
     */
    private void onQuitClicked(DialogInterface dialog) {
        if (quitListener != null) {
            quitListener.run();
        }
        SudokuAnalyze.getInstance().trackEventWithValue("quit", "exit_dlg");
        activity.moveTaskToBack(true);
    }

    public void setQuitListener(VoidCallback quitListener) {
        this.quitListener = quitListener;
    }

    @Override
    protected void initViews() {
        setTitleResId(R.string.quit)
                .setMessageResId(R.string.quit_tip)
                .setSecondaryButton(R.string.cancel, this::onCancelClicked)
                .setPrimaryButton(R.string.quit, this::onQuitClicked);

        SudokuAnalyze.getInstance().trackAdEventSimple("exit_dlg", source, false);

        // Runs last because MessageDialog.initViews reads the values that the setters above
        // stored.
        super.initViews();
    }
}
