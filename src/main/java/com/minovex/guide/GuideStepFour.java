package com.minovex.guide;

import com.minovex.guide.view.GuideSudokuView;
import com.minovex.ui.view.SudokuInputLayout3;
import com.minovex.ui.view.ViewTooltip;
import com.vitastudio.sudoku.R;

/**
 * Closes the guide: the board is complete, the number pad goes quiet and, after a word of praise,
 * the highlight fades and the guide ends.
 */
public class GuideStepFour extends GuideStep {
    private static final long PRAISE_MILLIS = 1500;
    private final SudokuInputLayout3 input;

    public GuideStepFour(GuideHelper manager, GuideSudokuView view, SudokuInputLayout3 input) {
        super(manager, view);
        this.input = input;
    }

    @Override
    public void run() {
        // The pad stops taking input, so nothing changes the complete board while the praise
        // shows.
        input.disableTouch();
        view.showTooltip(view.getContext().getString(R.string.guide_done), 4, 4, ViewTooltip.Position.TOP);
        // After 1.5 s the layer fades out, and only then does the guide end.
        view.postDelayed(() -> view.fadeLayer(this::done, false), PRAISE_MILLIS);
    }
}
