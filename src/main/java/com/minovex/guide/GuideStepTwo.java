package com.minovex.guide;

import com.minovex.guide.view.GuideSudokuView;
import com.minovex.ui.view.SudokuInputLayout3;

/**
 * Asks for the missing number of the first row on the number pad.
 */
public class GuideStepTwo extends GuideStep {
    private final SudokuInputLayout3 input;

    public GuideStepTwo(GuideHelper manager, GuideSudokuView view, SudokuInputLayout3 input) {
        super(manager, view);
        this.input = input;
    }

    @Override
    public void run() {
        // This is the same open cell that GuideStepOne asked the player to tap.
        askForNumber(input, 0, 2);
    }
}
