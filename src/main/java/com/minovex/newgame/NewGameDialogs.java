/*
 * Shows the new-game difficulty dialog and turns the chosen item into a GameMode. Tablets get
 * NewGameDialog and other devices get NewGameWithStarDialog. Both are driven through DialogHost
 * for showing and for listeners, and the same object is returned as a Dialog. When the dialog
 * closes with a known mode, the main activity is started with a new-game message. The optional
 * listener is told the mode in every case, including UNKNOWN.
 */
package com.minovex.newgame;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;

import com.minovex.abtest.AbTestManager;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.sudoku.GameMode;
import com.minovex.ui.activity.MainRoute;
import com.minovex.ui.dialog.DialogHost;
import com.minovex.ui.dialog.NewGameDialog;
import com.minovex.ui.dialog.NewGameWithStarDialog;
import com.vitastudio.sudoku.R;

public class NewGameDialogs {

    @Nullable
    public static Dialog showNewGameDialog(
            Context context,
            String source,
            ModeSelectListener listener) {
        // Returns null for an invalid context before any dialog is built.
        if (ActivityUtils.isInvalidContext(context, false)) {
            return null;
        }

        final boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        DialogHost dialogExt;
        Dialog dialog;
        if (isTablet) {
            NewGameDialog newGameDialog = new NewGameDialog(context, source);
            dialogExt = newGameDialog;
            dialog = newGameDialog;
        } else {
            NewGameWithStarDialog newGameWithStarDialog = new NewGameWithStarDialog(context, source);
            dialogExt = newGameWithStarDialog;
            dialog = newGameWithStarDialog;
        }

        dialogExt.showDialog();
        dialogExt.setOnCancelListener2(null);

        // The experiment tag is applied each time the dialog is shown, before the player picks
        // anything.
        AbTestManager.getInstance().dyeingTag("easy_six_board");
        dialogExt.setCloseListener(item -> {
            // Any item not matched below stays UNKNOWN. That skips starting the activity but is
            // still passed to the listener.
            GameMode gameMode = GameMode.UNKNOWN;
            switch (item) {
                case Easy:
                    gameMode = GameMode.EASY;
                    break;
                case Medium:
                    gameMode = GameMode.MEDIUM;
                    break;
                case Hard:
                    gameMode = GameMode.HARD;
                    break;
                case Expert:
                    gameMode = GameMode.EXPERT;
                    break;
                case Sixteen:
                    gameMode = GameMode.SIXTEEN;
                    break;
                case Extreme:
                    gameMode = GameMode.EXTREME;
                    break;
                case Six:
                    gameMode = GameMode.SIX;
                    break;
                default:
                    break;
            }

            // The message is built even for UNKNOWN but is only sent for a known mode.
            MainRoute.NewGameMenuMsg msg = new MainRoute.NewGameMenuMsg(gameMode, false, source);
            if (gameMode != GameMode.UNKNOWN) {
                MainRoute.startMainActivity(context, msg, true);
            }
            if (listener != null) {
                listener.onModeSelected(gameMode);
            }
        });


        return dialog;
    }


    public interface ModeSelectListener {
        void onModeSelected(GameMode mode);
    }
}
