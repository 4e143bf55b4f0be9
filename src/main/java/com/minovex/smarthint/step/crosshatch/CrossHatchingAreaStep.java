/*
 * A cross-hatching step that composes its hint text when constructed and paints the board when
 * shown. show marks the bright area, prompt cells, highlight areas and peer cells, then animates
 * the answer number of the first bright cell. Tapping the adapter's left button hides the
 * controller. dismiss clears the view.
 */
package com.minovex.smarthint.step.crosshatch;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.minovex.common.utils.TextHighlightUtils;
import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.smarthint.data.HintText;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.step.HintStep;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.ui.view.ThemeColors;
import com.vitastudio.sudoku.R;

public class CrossHatchingAreaStep extends HintStep {
    /**
     * Must be assigned before buildHint runs, because buildHint asks the controller for the answer
     * number.
     */
    private final SmartHintController controller;

    public CrossHatchingAreaStep(Context context, SmartHintController controller, SmartHintSudoView view, SmartHintData data) {
        this.view = view;
        this.data = data;
        this.context = context;
        this.controller = controller;
        // The controller is already set here. If brightArea is empty, the get(0) inside buildHint
        // throws from this constructor.
        buildHint(context, data, null);
    }

    /**
     * The clicked view is ignored; any left-button tap hides the controller with true.
     */
    private void enableInput(View clickEvent) {
        controller.hide(true);
    }

    @Override
    public void show(SmartHintBottomAdapter adapter) {
        // This is forced to false no matter what data.isUniqueNumberMethod holds.
        view.setIsUniqueNumberMethod(false);
        view.setBrightArea(data.getBrightArea());
        view.setPromptCells(data.getValueCells(), true);
        view.setHighlightAreas(data.getHighlightAreas());
        view.setSameNumberCells(data.getPeerCells(), true);
        // The answer at the first bright cell is passed as a string, e.g. 5 becomes "5".
        view.showHintAnimation(String.valueOf(controller.getAnswerNumAt(data.getBrightArea().get(0).getRow(), data.getBrightArea().get(0).getCol())));
        view.invalidate();
        // Each show installs a new listener, replacing the one from any earlier show.
        adapter.setLeftClickListener(o -> {
            enableInput(o);
        });
    }

    @Override
    public void dismiss() {
        // The view may be null here, so it is checked before resetting.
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

        String answerNum = String.valueOf(controller.getAnswerNumAt(data.getBrightArea().get(0).getRow(), data.getBrightArea().get(0).getCol()));
        String the_number = context.getResources().getString(R.string.the_number, answerNum);
        String which = crossHatchingLabel(data.getCrossHatchingState(), false);
        String exclude_cell_2 = context.getResources().getString(R.string.this_cell_2);
        // The trailing newline puts the next piece on its own line; exclude_cell_1 comes last and
        // gets no newline.
        String exclude_cell_3 = context.getResources().getString(R.string.exclude_cell_3, which, the_number) + "\n";
        String exclude_cell_4 = context.getResources().getString(R.string.exclude_cell_4, the_number) + "\n";
        String exclude_cell_1 = context.getResources().getString(R.string.exclude_cell_1, exclude_cell_2);

        // Colors both the area label and the number phrase in the theme's primary foreground
        // color; the next line colors only the number phrase.
        SpannableStringBuilder highlightTwoMatches = TextHighlightUtils.highlightTwoMatches(exclude_cell_3, which, the_number, ThemeColors.getPrimaryFgColor());
        SpannableStringBuilder highlightFirstMatch = TextHighlightUtils.highlightFirstMatch(exclude_cell_4, the_number, ThemeColors.getPrimaryFgColor());
        // This piece is wrapped without any highlight spans.
        SpannableStringBuilder highlightTwoMatches1 = new SpannableStringBuilder(exclude_cell_1);

        hintText.setNextText(context.getResources().getString(R.string.next));
        // Top 8, gravity 8, start 0 and bottom 4 are set here; end keeps its default of 8.
        hintText.setTopPadding(8);
        hintText.setGravity(8);
        hintText.setStartPadding(0);
        hintText.setBottomPadding(4);
        hintText.setSubText(context.getResources().getString(R.string.cross_hatching));
        // Joins exclude_cell_3, then exclude_cell_4, then exclude_cell_1 in that order. append
        // mutates and returns highlightTwoMatches.
        hintText.setMainText(highlightTwoMatches.append(highlightFirstMatch).append(highlightTwoMatches1));
        hint = hintText;
    }
}
