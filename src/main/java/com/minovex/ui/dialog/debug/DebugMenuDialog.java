/*
 * Debug menu whose buttons each open one of the app's dialogs with sample data, so they can be
 * checked without reaching them in play. Most handlers build their dialog with the source "debug"
 * and show it at once. Dialogs that take result callbacks get callbacks that only dismiss them.
 * The current active-event controller is looked up once when the views are built and is used by
 * the seventeenth button.
 */
package com.minovex.ui.dialog.debug;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.active.manager.ActiveController;
import com.minovex.active.manager.ActiveManager;
import com.minovex.event.dialog.ActiveInfoDialog;
import com.minovex.anchor.ServiceLocator;
import com.minovex.crosshatching.dialog.CrossHatchingMasterDialog;
import com.minovex.crosshatching.dialog.CrossHatchingTeachDialog;
import com.minovex.data.bean.GameData;
import com.minovex.databinding.DebugMenuBinding;
import com.minovex.smarthint.dialog.CommonDialog;
import com.minovex.guide.GuideType;
import com.minovex.guide.userprop.GuideUserPropDialog;
import com.minovex.iap.dialog.SubscribeSuccessDialog;
import com.minovex.trophy.dialog.MedalDialog;
import com.minovex.module.common.BaseDialog;
import com.minovex.dialogs.DialogFactory;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuType;
import com.minovex.ui.dialog.ConfirmDialog;
import com.minovex.ui.dialog.ExitDialog;
import com.minovex.ui.dialog.GameDialog;
import com.minovex.ui.dialog.MessageDialog;
import com.minovex.ui.dialog.ResultDialog;
import com.minovex.ui.dialog.SimpleDialog;
import com.vitastudio.sudoku.R;

public class DebugMenuDialog extends BaseDialog {

    private DebugMenuBinding binding;
    /**
     * Kept as its own field because several handlers cast it to Activity.
     */
    private final Context context ;

    public DebugMenuDialog(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected View createContentView() {

        // Inflates once; later calls reuse the same binding.
        if (binding == null) {
            binding = DebugMenuBinding.inflate(LayoutInflater.from(getContext()));
        }

        return binding.getRoot();

    }

    @Override
    protected void initViews() {

        // Read once here; if no event is active, activeController is null and the seventeenth
        // button does nothing.
        ActiveManager activeManager = ServiceLocator.get(ActiveManager.class);
        ActiveController activeController = activeManager.getCurrentActive();

        binding.logoImage.setOnClickListener(this::onCloseClick);
        binding.firstButton.setOnClickListener(this::showResultDialog);
        binding.secondButton.setOnClickListener(this::showSimpleDialog);
        binding.thirdButton.setOnClickListener(this::showGameDialog);
        binding.fourthButton.setOnClickListener(this::showCommonDialog);
        binding.fifthButton.setOnClickListener(v -> {
        });

        binding.sixthButton.setOnClickListener(this::showPromptDialog);
        binding.seventhButton.setOnClickListener(v -> {
        });

        binding.eighthButton.setOnClickListener(this::showConfirmDialog);
        binding.ninthButton.setOnClickListener(v -> {
        });

        binding.tenthButton.setOnClickListener(this::showCrosshatchDialog);
        binding.eleventhButton.setOnClickListener(this::showCrosshatchInfoDialog);

        binding.twelfthButton.setOnClickListener(this::showGuideDialog);
        binding.thirteenthButton.setOnClickListener(this::showNormalDialog);
        binding.fourteenthButton.setOnClickListener(this::showButtonsDialog);
        binding.fifteenthButton.setOnClickListener(this::showRewardDialog);
        binding.sixteenthButton.setOnClickListener(this::showActivityDialog);
        // The lambda captures the controller fetched above rather than looking it up again on each
        // click.
        binding.seventeenthButton.setOnClickListener(v -> showActiveItemDialog(activeController, v));
    }

    /**
     * Both button callbacks receive the dialog and simply dismiss it.
     */
    private void showButtonsDialog(View view) {
        MessageDialog debugDialog = new MessageDialog(context);
        debugDialog.setPrimaryButton(R.string.ok, DialogInterface::dismiss);
        debugDialog.setSecondaryButton(R.string.cancel, DialogInterface::dismiss);
        debugDialog.show();
    }

    private void showRewardDialog(View view) {
        // Shows the medal dialog with a fixed cup image.
        MedalDialog medalDialog = new MedalDialog(context, R.mipmap.dc_cup_10, "",
                false, "debug");
        medalDialog.show();
    }


    /**
     * Requires the menu's context to be an Activity; any other context makes this cast throw
     * ClassCastException.
     */
    private void showActivityDialog(View view) {
        SubscribeSuccessDialog successDialog = new SubscribeSuccessDialog(context, "debug", (Activity) context, "debug");
        successDialog.show();
    }

    private void showSimpleDialog(View view) {
        SimpleDialog dialog = new SimpleDialog(context, null);
        dialog.show();
    }

    /**
     * Does nothing when no event was active at the time the menu was built.
     */
    private void showActiveItemDialog(ActiveController activeController, View view) {
        if (activeController != null) {
            ActiveInfoDialog infoDialog = new ActiveInfoDialog(context, activeController.getId(), true,
                    "debug");

            infoDialog.show();
        }
    }

    private void showGameDialog(View view) {
        // Builds minimal game data, with normal game type, normal sudoku type and easy mode, plus
        // a fixed id string, so that GameDialog has something to show.
        GameData gameData = new GameData();
        gameData.setGameType(GameType.NORMAL);
        gameData.setSudokuType(SudokuType.NORMAL);
        gameData.setGameMode(GameMode.EASY);
        GameDialog dialog = new GameDialog(context, "123", gameData, () -> {

        }, () -> {

        }, "debug");
        dialog.show();
    }


    private void showCommonDialog(View view) {
        CommonDialog commonDialog = new CommonDialog(context, "debug");
        commonDialog.show();
    }

    private void showPromptDialog(View view) {
        // ExitDialog takes an Activity, so this button also needs the menu to be opened from one.
        ExitDialog promptDialog = new ExitDialog((Activity) context, "debug");
        promptDialog.show();
    }


    private void onCloseClick(View view) {
        dismiss();
    }


    private void showResultDialog(View view) {

        // Only the game type and sudoku type are set before DialogFactory builds the ResultDialog
        // from this data.
        GameData gameData = new GameData();
        gameData.setGameType(GameType.NORMAL);
        gameData.setSudokuType(SudokuType.NORMAL);
        ResultDialog resultDialog = DialogFactory.createDialog(context, gameData, "debug");
        // Each result action just closes the dialog, so no game flow starts from the debug menu.
        resultDialog.setCallback(new ResultDialog.ResultListener() {
            @Override
            public void onSecondChance() {
                resultDialog.dismiss();
            }

            @Override
            public void onRestart() {
                resultDialog.dismiss();
            }

            @Override
            public void onNewGame() {
                resultDialog.dismiss();
            }
        });
        resultDialog.show();
    }

    private void showConfirmDialog(View view) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context, "debug");
        confirmDialog.show();
    }

    private void showCrosshatchDialog(View view) {
        // Opens the master dialog for a normal game and sudoku type, with null as the last
        // argument.
        CrossHatchingMasterDialog crossHatchingMasterDialog = new CrossHatchingMasterDialog(context, GameType.NORMAL, SudokuType.NORMAL, null);
        crossHatchingMasterDialog.show();
    }

    private void showCrosshatchInfoDialog(View view) {
        CrossHatchingTeachDialog crossHatchingTeachDialog = new CrossHatchingTeachDialog(context);
        crossHatchingTeachDialog.show();
    }

    private void showGuideDialog(View view) {
        GuideUserPropDialog userPropDialog = new GuideUserPropDialog(context, "debug");
        // Completing the guide closes the dialog; the guide type passed in is ignored.
        userPropDialog.setListener(new GuideUserPropDialog.GuideListener() {
            @Override
            public void onGuideCompleted(GuideType guideType) {
                userPropDialog.dismiss();
            }
        });
        userPropDialog.show();
    }

    private void showNormalDialog(View view) {
        // The chained setter returns a MessageDialog, which is shown directly.
        MessageDialog normalDialog = new MessageDialog(context).setMessageText("normal");
        normalDialog.show();
    }
}
