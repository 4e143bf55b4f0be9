/*
 * Builds and shows the first page of the smart hint. The constructor renders the page text into a
 * HintContent up front, binds the game data to the board view and keeps the view, context and hint
 * data for later. showStep reads those fields to set up the board. For the unique-number method it
 * uses highlight areas and a bright area; otherwise it uses prompt cells with an animation. The
 * left button then sends a click event and moves the controller to the next page.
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
import com.minovex.data.bean.GameData;
import com.minovex.anchor.ServiceLocator;
import com.minovex.smarthint.data.HintContent;
import com.minovex.smarthint.data.SmartHintData;
import com.minovex.smarthint.step.HintStep;
import com.minovex.smarthint.step.SmartHintFrom;
import com.minovex.smarthint.view.SmartHintBottomAdapter;
import com.minovex.smarthint.view.SmartHintSudoView;
import com.minovex.ui.view.ThemeColors;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;

public class FirstHintStep extends HintStep {

    /**
     * buildText runs before any field is assigned and reads only its arguments, so the content is
     * ready before showStep is called. This step binds the game data to the view; the second and
     * third steps reuse the same view without binding it again.
     */
    public FirstHintStep(Context context, SmartHintSudoView sudoView, GameData gameData,
                         SmartHintData hintData, SmartHintFrom from) {
        buildText(context, hintData, from);

        sudoView.bindGameData(gameData);
        this.sudoView = sudoView;
        this.context = context;
        this.hintData = hintData;
    }

    @Override
    public void showStep(SmartHintBottomAdapter bottomAdapter) {
        // The controller comes from the service locator on each call. Its game type and sudoku
        // type are attached to the screen-show analytics event.
        SmartHintController controller = ServiceLocator.get(SmartHintController.class);
        SudokuAnalyze.getInstance().sendScreenShow("hint_1_scr", AnalyticsParams.build(controller.getGameData().getGameType(), controller.getGameData().getSudokuType()));

        if (hintData.isUniqueNumberMethod()) {
            sudoView.setIsUniqueNumberMethod(true);
            sudoView.setHighlightAreas(hintData.getHighlightAreas());
            sudoView.setBrightArea(hintData.getBrightArea());
            sudoView.showHint();
        } else {
            sudoView.setIsUniqueNumberMethod(false);
            // Only the value cells are passed as prompts here; the peers are cleared on the next
            // line.
            sudoView.setPromptCells(hintData.getValueCells(), true);
            // the same-number cells come on the second page; the fade's end colours none here
            sudoView.setSameNumberCells(new ArrayList<>(), false);
            sudoView.showPromptAnimation();
        }
        sudoView.invalidate();

        // Only the left listener is set, which matches buildText hiding the back button with
        // View.GONE.
        bottomAdapter.setLeftClickListener(v -> {
            SudokuAnalyze.getInstance().sendClick("next", "hint_1_scr");
            controller.next();
        });
    }

    @Override
    public void reset() {
        // The view may be null if reset is reached without a constructed view, so the call is
        // guarded.
        if (sudoView != null) {
            sudoView.reset();
        }
    }

    @Override
    public HintContent getHintContent() {
        return content;
    }

    /**
     * Both branches build an "observe" sentence and highlight its first matching phrase in the
     * theme colour. For cross hatching, the phrase is the answer digit of the first bright cell.
     * Unless the hint comes from the new-user guide, the method name gets a parenthesised
     * cross-hatching label.
     */
    @SuppressLint("StringFormatInvalid")
    protected void buildText(Context context, SmartHintData hintData, SmartHintFrom from) {
        HintContent hintInfo = new HintContent();

        if (hintData.isUniqueNumberMethod()) {
            SpannableStringBuilder builder = TextHighlightUtils.highlightFirstMatch(
                context.getResources().getString(R.string.observe) + " "
                    + context.getResources().getString(R.string.this_cell_2),
                context.getResources().getString(R.string.this_cell_2),
                ThemeColors.getHighlightColor());
            hintInfo.setButtonText(
                context.getResources().getString(R.string.next));
            hintInfo.setBackVisibility(View.GONE);
            hintInfo.setMethodName(context.getString(R.string.last_digit));
            hintInfo.setContent(builder);
        } else {
            // getBrightArea must hold at least one cell, because get(0) throws on an empty list.
            // The controller supplies the answer at that row and column.
            String number = String.valueOf(
                ServiceLocator.get(SmartHintController.class).getAnswerNumAt(hintData.getBrightArea().get(0).getRow(),
                    hintData.getBrightArea().get(0).getCol()));
            String clickCell = context.getResources().getString(R.string.the_number, number);
            SpannableStringBuilder builder = TextHighlightUtils.highlightFirstMatch(
                context.getResources().getString(R.string.observe) + " "
                    + clickCell,
                clickCell,
                ThemeColors.getHighlightColor());
            hintInfo.setButtonText(
                context.getResources().getString(R.string.next));
            hintInfo.setBackVisibility(View.GONE);
            String option = context.getResources().getString(R.string.cross_hatching);
            // The new-user guide shows the bare method name; every other source gets the labelled
            // form built with the true flag.
            if (from == SmartHintFrom.NEW_USER_GUIDE) {
                hintInfo.setMethodName(option);
            } else {
                hintInfo.setMethodName(option + " (" + crossHatchingLabel(hintData.getCrossHatchingState(), true) + ")");
            }
            hintInfo.setContent(builder);
        }
        this.content = hintInfo;
    }


}
