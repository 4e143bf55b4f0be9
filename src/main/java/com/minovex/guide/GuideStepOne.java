package com.minovex.guide;

import com.minovex.guide.view.GuideSudokuView;
import com.vitastudio.sudoku.R;

/**
 * Lays out the guide board, shows the first row and asks for its empty cell; a new user
 * (type flag 1) first reads the rule.
 */
public class GuideStepOne extends GuideStep {
    private final int typeFlag;

    public GuideStepOne(GuideHelper manager, GuideSudokuView view, int typeFlag) {
        super(manager, view);
        this.typeFlag = typeFlag;
    }

    @Override
    public void run() {
        view.setCellData(GuideHelper.getGuideQuestion());
        String message = view.getContext().getString(typeFlag == 1 ? R.string.guide_rule_row : R.string.guide_tap_row);
        // The whole first row is shown. Its only open cell is (0, 2), so that is the cell to tap.
        askForCell(new GuideArea(0, 0, 0, 8), 0, 2, message);
    }
}
