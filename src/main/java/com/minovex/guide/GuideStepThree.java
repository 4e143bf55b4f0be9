/*
 * run shows column 4 and lets only cell (4, 4) be picked. The tap calls the overridden done, which
 * asks for the number while that cell is unfilled. The pad's correct answer then calls done again.
 */
package com.minovex.guide;

import com.minovex.guide.view.GuideSudokuView;
import com.minovex.ui.view.SudokuInputLayout3;
import com.vitastudio.sudoku.R;

/**
 * Shows the fifth column, asks for its empty cell and then for its missing number.
 */
public class GuideStepThree extends GuideStep {
    private final SudokuInputLayout3 input;

    public GuideStepThree(GuideHelper manager, GuideSudokuView view, SudokuInputLayout3 input) {
        super(manager, view);
        this.input = input;
    }

    @Override
    public void run() {
        askForCell(new GuideArea(0, 4, 8, 4), 4, 4, view.getContext().getString(R.string.guide_tap_column));
    }

    @Override
    protected void done() {
        // Index 4 * 9 + 4 = 40 is row 4, column 4 in row-major order.
        if (view.getData().getCellDataList().get(4 * 9 + 4).getFilledNum() == 0) {
            askForNumber(input, 4, 4);
            return;
        }
        super.done();
    }
}
