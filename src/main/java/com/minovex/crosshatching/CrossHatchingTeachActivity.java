/*
 * Runs a one-cell lesson on a fixed puzzle. onCreate binds the layout, injects the presenter,
 * builds a SudokuControl on the board view, wires the number pad and the skip button, starts the
 * guide game and posts the hint. Each board action then runs checkTaught. Once the target cell
 * holds the target number, checkTaught shows the dialog, and dismissing it finishes the activity.
 */
package com.minovex.crosshatching;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.minovex.App;
import com.minovex.anchor.ServiceLocator;
import com.minovex.crosshatching.dialog.CrossHatchingTeachDialog;
import com.minovex.databinding.SudokuGameBinding;
import com.minovex.di.module.ActivityModule;
import com.minovex.gameviewmodel.GameViewModel;
import com.minovex.module.common.BaseActivity;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.generator.SmartHintDataBuilder;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.step.crosshatch.CrossHatchingAreaStep;
import com.minovex.smarthint.step.crosshatch.CrossHatchingFadeStep;
import com.minovex.smarthint.step.crosshatch.CrossHatchingFlashStep;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.sudoku.ActionParams;
import com.minovex.sudoku.GameMode;
import com.minovex.sudoku.GameType;
import com.minovex.sudoku.SudokuControl;
import com.minovex.ui.view.GuidePageIndicator;
import com.vitastudio.sudoku.R;

/**
 * The cross-hatching lesson: a fixed board whose top-left cell takes a 5 by cross-hatching. The
 * cross-hatching hint walks through it; once the 5 is in, the completion dialog shows and the
 * lesson closes.
 */
public class CrossHatchingTeachActivity extends BaseActivity {

    /**
     * A solved grid, one letter a cell ('A' = 1); lowercase cells are open. The 5s in row 1,
     * row 2, column 1 and column 2 leave only (0, 0) for the 5 of the top-left box.
     */
    private static final String TEACH_QUESTION = "eCDFGHIAB" + "FgBAIECDH" + "AIhCDBEFG" + "HEIGFADBC"
            + "DBFHECGIA" + "GACIBDHEF" + "IFAECGBHD" + "BHGDAIFCE" + "CDEBHFAGI";
    /**
     * Target cell and number, read by both checkTaught and the hint builder; they must agree with
     * TEACH_QUESTION.
     */
    private static final int TEACH_ROW = 0;
    private static final int TEACH_COL = 0;
    private static final int TEACH_NUMBER = 5;

    /**
     * Package-private so that the presenter injector in this package can set it; it stays null
     * until injection in onCreate.
     */
    GameViewModel presenter;
    private SudokuGameBinding binding;
    private SudokuControl control;
    /**
     * Set once the dialog has been shown, so later board actions do not open it again.
     */
    private boolean finished;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CrossHatchingTeachActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cross_hatching_teach);
        // Injection must come before the next line, which uses the presenter.
        App.getInstance().getAppComponent().activityComponent(new ActivityModule(this))
                .injectCrossHatchingTeachActivity(this);
        control = presenter.createControl(binding.sudokuView, false);
        // Every dispatched action, not only a fill, triggers the check.
        control.addActionListener(action -> checkTaught());
        binding.inputLayout.setSudokuSize(9);
        // With the pencil off, each pad tap is dispatched as a FILL.
        binding.inputLayout.disablePencil();
        binding.inputLayout.setOnClickCallback(this::fillNumber);
        binding.skipButton.setOnClickListener(v -> finish());
        // Loads TEACH_QUESTION into the game, so the board holds it before the posted hint reads
        // it.
        presenter.startGuideGame(GameMode.EASY, GameType.NORMAL, TEACH_QUESTION, "cross_hatching_teach");
        // Posted to the board view's queue so that the hint is built after onCreate returns and
        // the guide game has been started.
        binding.sudokuView.post(this::showHint);
    }

    private void fillNumber(Integer number) {
        ActionParams params = new ActionParams();
        params.value = number;
        // The control's action listener then runs checkTaught.
        control.dispatchAction(SudokuControl.Action.FILL, params);
    }

    private void checkTaught() {
        // The filled number of cell (0, 0) is compared with 5. Any other value, or an empty cell,
        // keeps the lesson open.
        if (finished || control.getBoard().getCell(TEACH_ROW, TEACH_COL).getFilledNum() != TEACH_NUMBER) {
            return;
        }
        finished = true;
        CrossHatchingTeachDialog dialog = new CrossHatchingTeachDialog(this);
        // The activity finishes however the dialog is closed.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    /**
     * The three cross-hatching steps over the board: the 5s fade in, flash along their lines, and
     * the area left for the 5 is shown; closing the last step hides the hint, and the player then
     * picks that cell and fills the 5.
     */
    private void showHint() {
        // The skip button may have finished the activity before this posted call runs.
        if (isFinishing()) {
            return;
        }
        SmartHintData hintData = new SmartHintDataBuilder(TEACH_ROW, TEACH_COL, true, TEACH_NUMBER,
                control.getBoard()).buildHintData();
        ViewStub stub = binding.smartHintViewStub.getViewStub();
        // With no hint data or no stub, no hint is shown, but the lesson can still be completed by
        // filling the cell.
        if (hintData == null || stub == null) {
            return;
        }
        View hintView = stub.inflate();
        ViewPager2 pager = hintView.findViewById(R.id.viewpager);
        GuidePageIndicator indicator = hintView.findViewById(R.id.process);
        ConstraintLayout hintRoot = hintView.findViewById(R.id.smartHintRoot);
        SmartHintSudoView hintBoard = hintView.findViewById(R.id.smartHintSudoku);
        hintBoard.bindGameData(control.getGameData());
        // Lines the hint's copy of the board up with the real board, so highlights sit over the
        // same cells.
        hintBoard.alignWhenAttached(binding.sudokuView);

        // The controller is shared through ServiceLocator, so clearData drops any steps left from
        // earlier use before the new ones are added.
        SmartHintController hints = ServiceLocator.get(SmartHintController.class);
        hints.init(new int[]{TEACH_ROW, TEACH_COL}, control.getGameData(), this, pager, indicator,
                hintView, hintRoot, presenter, true);
        hints.clearData();
        hints.setFrom(SmartHintFrom.NEW_TEACH_GUIDE);
        // The callback's cell argument is ignored; hiding the inflated view uncovers the real
        // board for input.
        hints.setCallback(cell -> hintView.setVisibility(View.GONE));
        // Steps play in the order they are added.
        hints.addStep(new CrossHatchingFadeStep(this, hints, hintBoard, hints.getGameData(), hintData));
        hints.addStep(new CrossHatchingFlashStep(this, hints, hintBoard, hintData));
        hints.addStep(new CrossHatchingAreaStep(this, hints, hintBoard, hintData));
        hints.showPages();
    }
}
