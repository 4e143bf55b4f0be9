/*
 * Runs a paged, step-by-step hint panel over a sudoku game and reports which cell to select when
 * it closes. A caller stores its views and the game through init or show, queues steps with
 * addStep, then calls showPages, which pauses the game, binds the pages and listens for page
 * changes. Each page change hides the previous step and shows the new one. hide resumes the game
 * and animates the panel out, after which dismiss reports a CellPosition to the callback and drops
 * every view reference, so init must run again before the next use.
 */
package com.minovex.smarthint.guide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.minovex.common.event.SudokuAnalyze;
import com.minovex.data.bean.GameData;
import com.minovex.gameviewmodel.GameViewModel;
import com.minovex.callback.ResultCallback;
import com.minovex.smarthint.data.CellPosition;
import com.minovex.smarthint.data.HintContent;
import com.minovex.smarthint.step.HintStep;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.view.SmartHintAnimator;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.sudoku.SudokuBoard;
import com.minovex.ui.view.GuidePageIndicator;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能提示主框架
 */
public class SmartHintController extends ViewPager2.OnPageChangeCallback {
    /**
     * Row and column of the hinted cell, used when dismissing with no cell picked.
     */
    private int[] cell;
    /**
     * Kept parallel to hintDatas: the step at index i supplies the page content at index i.
     */
    private List<HintStep> steps;
    private Context context;
    private GameViewModel gameView;
    private SudokuBoard game;
    private GuidePageIndicator indicator;
    /**
     * A value of -1 means no cell has been picked through getAnswerNumAt.
     */
    private int selectedRow = -1;
    private int selectedCol = -1;
    private View rootView;
    private ConstraintLayout container;

    private ResultCallback<CellPosition> callback;

    public GameData gameData;

    private ViewPager2 pager;
    private int currentPage;
    private SmartHintBottomAdapter mAdapter;

    private List<HintContent> hintDatas;
    private boolean showAnimation;

    /**
     * Set while the hide animation runs so that further hide calls do nothing until dismiss resets
     * it.
     */
    private boolean isClosing = false;

    private SmartHintFrom from;

    public void addStep(HintStep step) {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        if (hintDatas == null) {
            hintDatas = new ArrayList<>();
        }
        steps.add(step);
        hintDatas.add(step.getHintContent());
    }

    public void showPages() {
        currentPage = 0;
        // Pauses the game while the hint is on screen; hide undoes this with the same first
        // argument.
        gameView.pauseGame(8, true);
        mAdapter = new SmartHintBottomAdapter(hintDatas, context, from);
        pager.setAdapter(mAdapter);

        indicator.setVisibility(View.GONE);

        pager.setCurrentItem(currentPage);
        SmartHintAnimator.showPanel(pager, indicator, container, rootView, showAnimation);
        // From here on, page changes drive onPageSelected until dismiss unregisters this callback.
        pager.registerOnPageChangeCallback(this);
        TextView tvSkip = rootView.findViewById(R.id.guideSkip);
        // The skip link appears only for the new-user guide; tapping it logs an event and closes
        // without selecting a cell.
        tvSkip.setVisibility(from == SmartHintFrom.NEW_USER_GUIDE ? View.VISIBLE : View.GONE);
        tvSkip.setOnClickListener(this::onSkipClick);
    }

    private void onSkipClick(View view) {
        SudokuAnalyze.getInstance().trackEventWithValue("close", "hint_3_scr");
        hide(false);
    }

    public void clearData() {
        if (hintDatas != null) {
            hintDatas.clear();
        }
    }

    public void dismiss(boolean selectCell) {
        isClosing = false;
        if (steps != null && steps.size() > currentPage) {
            steps.get(currentPage).dismiss();
        }
        // With selectCell, the callback gets the last cell picked via getAnswerNumAt or, failing
        // that, the hinted cell; otherwise it gets (-1, -1, false).
        if (selectCell) {
            // fall back to the hinted cell when no cell was picked during the hint
            if (selectedRow == -1 && selectedCol == -1) {
                selectedRow = cell[0];
                selectedCol = cell[1];
            }
            if (callback != null) {
                callback.accept(new CellPosition(selectedRow, selectedCol, true));
            }
        } else {
            if (callback != null) {
                callback.accept(new CellPosition(-1, -1, false));
            }
        }
        // Dropping the callback and views lets the controller be reused after a fresh init;
        // hintDatas is kept and is cleared only by clearData.
        callback = null;
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(this);
        }

        if (steps != null) {
            steps.clear();
        }
        context = null;
        pager = null;
        indicator = null;
        rootView = null;
        container = null;
        gameView = null;
        gameData = null;
        cell = null;
        game = null;
        mAdapter = null;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * Besides returning the solution digit, this records the cell as the one to select when the
     * panel closes with selectCell true.
     */
    public int getAnswerNumAt(int row, int col) {
        selectedRow = row;
        selectedCol = col;
        return game.getCell(row, col).getAnswerNum();
    }

    public void show(int[] cell, GameData gameData, Context context, ViewPager2 pager, GuidePageIndicator indicator, View rootView, ConstraintLayout container, GameViewModel gameView) {
        init(cell, gameData, context, pager, indicator, rootView, container, gameView, true);
    }

    public void init(int[] cell, GameData gameData, Context context, ViewPager2 pager, GuidePageIndicator indicator, View rootView, ConstraintLayout container, GameViewModel gameView, boolean showAnimation) {
        this.context = context;
        this.pager = pager;
        this.indicator = indicator;
        this.rootView = rootView;
        this.container = container;
        this.gameView = gameView;
        this.gameData = gameData;
        this.cell = cell;
        this.showAnimation = showAnimation;
        game = new SudokuBoard(gameData);
    }

    public boolean hasSteps() {
        return steps != null && steps.size() != 0;
    }

    public void next() {
        moveNext(true);
    }

    public void moveNext(boolean smooth) {
        if (steps == null || steps.size() == 0) {
            return;
        }
        // Does nothing when currentPage already equals the step count; otherwise the pager moves
        // one page forward and onPageSelected switches the steps.
        if (currentPage == steps.size()) {
            return;
        }
        pager.setCurrentItem(currentPage + 1, smooth);
    }

    @Override
    public void onPageSelected(int position) {
        // The old step is dismissed before the new one is shown, and currentPage changes only
        // afterwards, so it still names the old page during the switch.
        if (currentPage >= steps.size()) {
            return;
        }
        steps.get(currentPage).dismiss();
        steps.get(position).show(mAdapter);
        currentPage = position;

        if (indicator != null) {
            indicator.setSelect(position);
        }
    }

    public void previous() {
        if (steps == null || steps.size() == 0) {
            return;
        }
        if (currentPage < 0) {
            return;
        }
        pager.setCurrentItem(currentPage - 1);
    }

    public void hide(boolean selectCell) {
        // Returns at once while a close is running or after dismiss has cleared gameView, so a
        // second hide is ignored.
        if (isClosing || gameView == null) {
            return;
        }
        isClosing = true;
        gameView.pauseGame(8, false);
        SmartHintAnimator.hidePanel(pager, rootView, container, indicator, () -> onHideAnimationEnd(selectCell));
    }

    private void onHideAnimationEnd(boolean selectCell) {
        dismiss(selectCell);
    }


    public void setCallback(ResultCallback<CellPosition> callback) {
        this.callback = callback;
    }

    public void setFrom(SmartHintFrom from) {
        this.from = from;
    }


}
