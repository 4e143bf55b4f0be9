/*
 * Another cross-hatching step with the same hint text. When shown, it marks the value cells as
 * prompt cells, passing false where the area step passes true. It also marks the peer cells and
 * runs the prompt animation. After 2000 ms it calls controller.moveNext(false) unless dismiss or a
 * newer show has changed showToken first. Unlike the fade step, it binds no game data.
 */
package com.minovex.smarthint.step.crosshatch;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.minovex.common.utils.TextHighlightUtils;
import com.minovex.util.HandlerUtils;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.smarthint.data.HintText;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.step.HintStep;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.ui.view.ThemeColors;
import com.vitastudio.sudoku.R;

public class CrossHatchingFlashStep extends HintStep {
    private final SmartHintController controller;
    /**
     * Increased on each show and dismiss. A scheduled callback compares this field against the
     * value it captured.
     */
    private int showToken;

    public CrossHatchingFlashStep(Context context, SmartHintController controller, SmartHintSudoView view, SmartHintData data) {
        this.controller = controller;
        this.view = view;
        this.data = data;
        this.context = context;
        buildHint(context, data, null);
    }

    private void restoreInput() {
        controller.moveNext(false);
    }

    @Override
    public void show(SmartHintBottomAdapter adapter) {
        view.setIsUniqueNumberMethod(false);
        // false here, where CrossHatchingAreaStep passes true for the same value cells.
        view.setPromptCells(data.getValueCells(), false);
        view.setSameNumberCells(data.getPeerCells(), true);
        view.showPromptAnimation();
        view.invalidate();

        // Advances after 2000 ms, longer than the fade step's 1300 ms. dismiss makes this
        // callback a no-op.
        final int token = ++showToken;
        HandlerUtils.runDelayed(() -> {
            if (token == showToken) {
                restoreInput();
            }
        }, 2000);
    }

    @Override
    public void dismiss() {
        // For example, show sets the token to 4, then dismiss makes it 5, so the callback due at
        // 2000 ms finds 4 ≠ 5 and skips moveNext.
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

        // brightArea must hold at least one area, or get(0) throws while the constructor runs.
        String answerNum = String.valueOf(controller.getAnswerNumAt(data.getBrightArea().get(0).getRow(), data.getBrightArea().get(0).getCol()));
        String the_number = context.getResources().getString(R.string.the_number, answerNum);
        String which = crossHatchingLabel(data.getCrossHatchingState(), false);
        String exclude_cell_2 = context.getResources().getString(R.string.this_cell_2);
        // The trailing newline separates this sentence from the next piece in the joined text.
        String exclude_cell_3 = context.getResources().getString(R.string.exclude_cell_3, which, the_number) + "\n";
        String exclude_cell_4 = context.getResources().getString(R.string.exclude_cell_4, the_number) + "\n";
        String exclude_cell_1 = context.getResources().getString(R.string.exclude_cell_1, exclude_cell_2);

        SpannableStringBuilder highlightTwoMatches = TextHighlightUtils.highlightTwoMatches(exclude_cell_3, which, the_number, ThemeColors.getPrimaryFgColor());
        SpannableStringBuilder highlightFirstMatch = TextHighlightUtils.highlightFirstMatch(exclude_cell_4, the_number, ThemeColors.getPrimaryFgColor());
        SpannableStringBuilder highlightTwoMatches1 = new SpannableStringBuilder(exclude_cell_1);

        hintText.setNextText(context.getResources().getString(R.string.next));
        hintText.setTopPadding(8);
        hintText.setGravity(8);
        // Start padding is not set here, so it stays at the default 8.
        hintText.setBottomPadding(4);
        hintText.setSubText(context.getResources().getString(R.string.cross_hatching));
        // append changes highlightTwoMatches in place. The result reads exclude_cell_3, then
        // exclude_cell_4, then exclude_cell_1.
        hintText.setMainText(highlightTwoMatches.append(highlightFirstMatch).append(highlightTwoMatches1));

        hint = hintText;
    }
}
