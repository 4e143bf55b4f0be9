/*
 * Shows the same cross-hatching text as the area step, but on the board it marks only the peer
 * cells and shows the same-number display. The constructor builds the hint first and then binds
 * the game data to the view. show schedules controller.moveNext(false) after a delay. showToken
 * stops a stale callback from advancing once the step is dismissed or shown again.
 */
package com.minovex.smarthint.step.crosshatch;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.minovex.common.utils.TextHighlightUtils;
import com.minovex.util.HandlerUtils;
import com.minovex.data.bean.GameData;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.smarthint.data.HintText;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.step.HintStep;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.ui.view.ThemeColors;
import com.vitastudio.sudoku.R;

public class CrossHatchingFadeStep extends HintStep {
    private final SmartHintController controller;
    /**
     * Bumped by every show and every dismiss. A delayed callback acts only if the value it
     * captured still matches this field.
     */
    private int showToken;

    public CrossHatchingFadeStep(Context context, SmartHintController controller, SmartHintSudoView view, GameData mGameData, SmartHintData data) {
        this.controller = controller;
        this.view = view;
        this.context = context;
        this.data = data;
        buildHint(context, data, null);
        // Runs after buildHint, which reads only the controller and data, not the view.
        view.bindGameData(mGameData);
    }

    private void restoreInput() {
        controller.moveNext(false);
    }

    @Override
    public void show(SmartHintBottomAdapter adapter) {
        view.setIsUniqueNumberMethod(false);
        // Unlike the area step, this step sets no bright area, prompt cells or highlight areas.
        view.setSameNumberCells(data.getPeerCells(), true);
        view.showSameNumber();
        view.invalidate();

        // Moves to the next step 1300 ms after showing, unless dismissed or shown again before
        // then.
        final int token = ++showToken;
        HandlerUtils.runDelayed(() -> {
            if (token == showToken) {
                restoreInput();
            }
        }, 1300);
    }

    @Override
    public void dismiss() {
        // For example, show sets the token to 1, and a dismiss at 800 ms makes it 2. The callback
        // at 1300 ms then sees 1 ≠ 2 and does nothing.
        showToken++;
        if (view != null) {
            view.reset();
        }
    }

    @Override
    public HintText getHint() {
        return hint;
    }

    protected void buildHint(Context context, SmartHintData data, SmartHintFrom from) {
        HintText hintText = new HintText();

        // Element 0 of brightArea supplies the row and column; an empty list throws here during
        // construction.
        String answerNum = String.valueOf(controller.getAnswerNumAt(data.getBrightArea().get(0).getRow(), data.getBrightArea().get(0).getCol()));
        String the_number = context.getResources().getString(R.string.the_number, answerNum);

        String which = crossHatchingLabel(data.getCrossHatchingState(), false);
        String exclude_cell_2 = context.getResources().getString(R.string.this_cell_2);
        // The newline keeps this sentence and the next on separate lines of the main text.
        String exclude_cell_3 = context.getResources().getString(R.string.exclude_cell_3, which, the_number) + "\n";
        String exclude_cell_4 = context.getResources().getString(R.string.exclude_cell_4, the_number) + "\n";
        String exclude_cell_1 = context.getResources().getString(R.string.exclude_cell_1, exclude_cell_2);

        // Highlights the area label and the number phrase here, and only the number phrase on the
        // next line.
        SpannableStringBuilder highlightTwoMatches = TextHighlightUtils.highlightTwoMatches(exclude_cell_3, which, the_number, ThemeColors.getPrimaryFgColor());
        SpannableStringBuilder highlightFirstMatch = TextHighlightUtils.highlightFirstMatch(exclude_cell_4, the_number, ThemeColors.getPrimaryFgColor());
        SpannableStringBuilder highlightTwoMatches1 = new SpannableStringBuilder(exclude_cell_1);

        hintText.setNextText(context.getResources().getString(R.string.next));
        hintText.setTopPadding(8);
        hintText.setGravity(8);
        // setStartPadding is not called, so start keeps its default of 8, unlike the area step's
        // 0.
        hintText.setBottomPadding(4);
        hintText.setSubText(context.getResources().getString(R.string.cross_hatching));
        // append mutates highlightTwoMatches and returns it. Final order is the exclude_cell_3
        // text, then the exclude_cell_4 text, then exclude_cell_1.
        hintText.setMainText(highlightTwoMatches.append(highlightFirstMatch).append(highlightTwoMatches1));

        hint = hintText;
    }
}
