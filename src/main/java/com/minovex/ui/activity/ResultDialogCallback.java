/*
 * Handles the fail result dialog's buttons: second chance starts a second-time game and closes the
 * dialog, restart closes it, restarts and shows an interstitial keyed by game type, and new game
 * depends on the game type. It reaches the activity's package-private viewModel, sudokuControl and
 * lifecycleHelper directly.
 */
package com.minovex.ui.activity;

import com.minovex.common.event.AdPositions;
import com.minovex.common.utils.ActivityUtils;
import com.minovex.data.bean.GameData;
import com.minovex.sudoku.GameType;
import com.minovex.ui.dialog.ResultDialog;

class ResultDialogCallback implements ResultDialog.ResultListener {
    final MainActivity activity;
    final ResultDialog dialog;
    final GameData data;

    ResultDialogCallback(MainActivity activity, GameData data, ResultDialog dialog) {
        this.activity = activity;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onSecondChance() {
        activity.viewModel.startSecondTimeGame();
        dialog.dismiss();
    }

    @Override
    public void onRestart() {
        try {
            dialog.dismiss();
            activity.viewModel.restartGame();
            GameData data = activity.sudokuControl.getGameData();
            ActivityUtils.showInterstitial(activity, ActivityUtils.interstitialAdType,
                    AdPositions.getRestartEventName(data.getGameType()), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewGame() {
        // DC and active games leave through exitGame(true); normal games open the new-game dialog
        // at priority 5; other types do nothing.
        if (data.getGameType() == GameType.DC) {
            activity.exitGame(true);
        } else if (data.getGameType() == GameType.NORMAL) {
            activity.lifecycleHelper.showDialog(
                    new ClassicDieDialogCallback(this), 5);
        } else if (data.getGameType() == GameType.ACTIVE) {
            activity.exitGame(true);
        }
    }
}
