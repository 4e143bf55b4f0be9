/*
 * Builds and shows the second page of the smart hint, reusing the board view already bound by the
 * first step. The constructor renders the text into a HintContent and stores the view, data and
 * context. showStep reads them to show ripples for the unique-number method, or same-number peer
 * cells plus prompt cells with an animation otherwise. The left button goes to the next page and
 * the right button goes back, each after sending a click event tagged with this screen name.
 */
package com.minovex.smarthint.step.hint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.minovex.smarthint.guide.SmartHintController;
import com.minovex.common.event.AnalyticsParams;
import com.minovex.common.event.SudokuAnalyze;
import com.minovex.common.utils.TextHighlightUtils;
import com.minovex.anchor.ServiceLocator;
import com.minovex.smarthint.data.HintContent;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.step.HintStep;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.ui.view.ThemeColors;
import com.vitastudio.sudoku.R;

import java.util.Locale;

public class SecondHintStep extends HintStep {

    /**
     * buildText is called before the fields are set and uses only its parameters, so
     * getHintContent returns the built text as soon as construction finishes.
     */
    public SecondHintStep(Context context, SmartHintSudoView sudoView,
                          SmartHintData hintData, SmartHintFrom from) {
        buildText(context, hintData, from);

        this.sudoView = sudoView;
        this.hintData = hintData;
        this.context = context;
    }

    @Override
    public void showStep(SmartHintBottomAdapter bottomAdapter) {
        SmartHintController controller = ServiceLocator.get(SmartHintController.class);
        SudokuAnalyze.getInstance().sendScreenShow("hint_2_scr", AnalyticsParams.build(controller.getGameData().getGameType(), controller.getGameData().getSudokuType()));
        if (hintData.isUniqueNumberMethod()) {
            sudoView.setIsUniqueNumberMethod(true);
            sudoView.setHighlightAreas(hintData.getHighlightAreas());
            sudoView.setBrightArea(hintData.getBrightArea());
            // The unique-number branch shows ripples from the hint data rather than the prompt
            // animation the other branch uses.
            sudoView.showRipple(hintData.getRipples());
        } else {
            sudoView.setIsUniqueNumberMethod(false);
            // The peer cells are set before the prompt cells, so both lists are in place when
            // showPromptAnimation starts.
            sudoView.setSameNumberCells(hintData.getPeerCells(), false);
            sudoView.setPromptCells(hintData.getValueCells(), true);
            sudoView.showPromptAnimation();
        }
        sudoView.invalidate();

        bottomAdapter.setLeftClickListener(v -> {
            SudokuAnalyze.getInstance().sendClick("next", "hint_2_scr");
            controller.next();
        });

        // The back button is wired here, consistent with buildText making it View.VISIBLE on this
        // page.
        bottomAdapter.setRightClickListener(v -> {
            SudokuAnalyze.getInstance().sendClick("back", "hint_2_scr");
            controller.previous();
        });
    }

    @Override
    public void reset() {
        if (sudoView != null) {
            sudoView.reset();
        }
    }

    @Override
    public HintContent getHintContent() {
        return content;
    }

    @SuppressLint("StringFormatInvalid")
    protected void buildText(Context context, SmartHintData hintData, SmartHintFrom from) {
        HintContent hintInfo = new HintContent();
        // The unique-number text is two parts. The first line is plain text ending in a newline.
        // The second line highlights the first occurrence of the highlight-area phrase inside
        // unique_number_3. Appending keeps the spans of the second part.
        if (hintData.isUniqueNumberMethod()) {
            String clickCell = context.getResources().getString(R.string.unique_number_2) + "\n";
            String cells = context.getResources().getString(R.string.unique_number_3);
            String highlight = context.getResources().getString(R.string.smart_hint_highlight_area);
            SpannableStringBuilder builder = new SpannableStringBuilder(clickCell);
            SpannableStringBuilder builder1 = TextHighlightUtils.highlightFirstMatch(cells, highlight, ThemeColors.getHighlightColor());
            hintInfo.setButtonText(
                context.getResources().getString(R.string.next));
            hintInfo.setBackVisibility(View.VISIBLE);
            hintInfo.setMethodName(context.getString(R.string.last_digit));
            hintInfo.setContent(builder.append(builder1));
        } else {
            // Like the first page, this reads the answer of the first bright cell, so the bright
            // area must not be empty.
            String number = String.valueOf(ServiceLocator.get(SmartHintController.class).getAnswerNumAt(hintData.getBrightArea().get(0).getRow(),
                hintData.getBrightArea().get(0).getCol()));
            String clickCell = context.getResources().getString(R.string.the_number, number);
            // The highlight phrase is lowercased with the device's default locale before being
            // searched in content2, so it must appear there in that lower-case form to be
            // coloured.
            String highlight = context.getResources().getString(R.string.smart_hint_highlight_area)
                .toLowerCase(Locale.getDefault());
            // Both lines of content1 end in a newline, so the appended content2 starts on a line
            // of its own.
            String content1 = context.getResources().getString(R.string.unique_number_2) + "\n"
                + context.getResources().getString(R.string.exclude_cell_1, clickCell) + "\n";
            String content2 = context.getResources().getString(R.string.exclude_cell_2, clickCell);
            SpannableStringBuilder builder1 = TextHighlightUtils.highlightFirstMatch(content1, clickCell, ThemeColors.getHighlightColor());
            // content2 gets two highlights: the number phrase and the highlight-area phrase.
            SpannableStringBuilder builder2 = TextHighlightUtils.highlightTwoMatches(content2, clickCell, highlight, ThemeColors.getHighlightColor());
            hintInfo.setButtonText(
                context.getResources().getString(R.string.next));
            hintInfo.setBackVisibility(View.VISIBLE);
            String option = context.getResources().getString(R.string.cross_hatching);
            // Only the new-user guide drops the cross-hatching label from the method name, the
            // same rule as on the first page.
            if (from == SmartHintFrom.NEW_USER_GUIDE) {
                hintInfo.setMethodName(option);
            } else {
                hintInfo.setMethodName(option + " (" + crossHatchingLabel(hintData.getCrossHatchingState(), true) + ")");
            }
            hintInfo.setContent(builder1.append(builder2));
        }
        this.content = hintInfo;
    }

}
