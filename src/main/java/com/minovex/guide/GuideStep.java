package com.minovex.guide;

import com.minovex.callback.CellTouchListener;
import com.minovex.data.bean.GameData;
import com.minovex.guide.view.GuideSudokuView;
import com.minovex.ui.view.SudokuInputLayout3;
import com.minovex.ui.view.ViewTooltip;

import java.util.Collections;

/**
 * One step of the new-user guide on the guide board. run starts it; a step calls done when the
 * player has done what it asks, and the guide goes on with the next step.
 */
public abstract class GuideStep {
    protected final GuideHelper manager;
    protected final GuideSudokuView view;

    protected GuideStep(GuideHelper manager, GuideSudokuView view) {
        this.manager = manager;
        this.view = view;
    }

    public abstract void run();

    public GameData getGameData() {
        return view.getData();
    }

    protected void done() {
        // The tooltip is cleared before moving on, so the next step starts without the old one.
        view.clearPendingTip();
        manager.next();
    }

    /**
     * Shows the area, lets only the target cell be picked and says so; a tap on it ends the step.
     */
    protected void askForCell(GuideArea area, int row, int col, String message) {
        view.setShowAreas(Collections.singletonList(area));
        view.setHighlightAreas(Collections.singletonList(area));
        // Within the shown area, only the one target cell can be selected.
        view.setCanSelectAreas(Collections.singletonList(new GuideArea(row, col, row, col)));
        // The tooltip waits until the area has been revealed.
        view.revealArea(() -> view.showTooltip(message, row, col, ViewTooltip.Position.BOTTOM), area);
        view.addCellTouchListener(new CellTouchListener<Integer, Integer>() {
            @Override
            public void accept(Integer r, Integer c) {
                // The listener removes itself first, so a second tap cannot end the step again.
                view.removeCellTouchListener(this);
                done();
            }
        });
    }

    /**
     * Asks for the answer of the selected cell on the number pad; other numbers are ignored.
     */
    protected void askForNumber(SudokuInputLayout3 input, int row, int col) {
        // Cells are stored row by row, so (4, 4) is index 40.
        int answer = view.getData().getCellDataList().get(row * 9 + col).getAnswerNum();
        view.showTooltip(view.getContext().getString(com.vitastudio.sudoku.R.string.guide_fill_number, answer),
                row, col, ViewTooltip.Position.BOTTOM);
        input.setOnClickCallback(number -> {
            if (number != answer) {
                return;
            }
            // The callback is cleared before the number goes in, so further pad taps do nothing
            // for this step.
            input.setOnClickCallback(null);
            view.inputNumber(number);
            done();
        });
    }
}
