/*
 * Builds and shows the last page of the smart hint, where the answer digit is revealed in the
 * bright cell. The constructor renders the text with the apply icon, apply tip and back button
 * visible and the next arrow hidden, then stores the view, data and context. showStep sets
 * highlight areas, same-number peers and the bright area, then either shows the digit directly for
 * the unique-number method or runs the hint animation with it. The left button sends two click
 * events and hides the controller with true; the right button goes back to the previous page.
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

public class ThirdHintStep extends HintStep {

    /**
     * buildText reads only its parameters and the service locator, so it can run before the fields
     * below are assigned.
     */
    public ThirdHintStep(Context context, SmartHintSudoView sudoView,
                         SmartHintData hintData, SmartHintFrom from) {
        buildText(context, hintData, from);

        this.sudoView = sudoView;
        this.hintData = hintData;
        this.context = context;
    }

    @Override
    public void showStep(SmartHintBottomAdapter bottomAdapter) {
        SmartHintController controller = ServiceLocator.get(SmartHintController.class);
        SudokuAnalyze.getInstance().sendScreenShow("hint_3_scr", AnalyticsParams.build(controller.getGameData().getGameType(), controller.getGameData().getSudokuType()));

        if (hintData.isUniqueNumberMethod()) {
            sudoView.setIsUniqueNumberMethod(true);
            sudoView.setHighlightAreas(hintData.getHighlightAreas());
            sudoView.setSameNumberCells(hintData.getPeerCells(), true);
            sudoView.setBrightArea(hintData.getBrightArea());
            // The digit shown is the answer at the first bright cell, converted to a string. An
            // empty bright area would throw here.
            sudoView.showHintText(String.valueOf(controller
                .getAnswerNumAt(hintData.getBrightArea().get(0).getRow(), hintData.getBrightArea().get(0).getCol())));
        } else {
            sudoView.setIsUniqueNumberMethod(false);
            sudoView.setBrightArea(hintData.getBrightArea());
            sudoView.setSameNumberCells(hintData.getPeerCells(), true);
            sudoView.setHighlightAreas(hintData.getHighlightAreas());
            // The cross-hatching branch also passes the value cells as prompts, which the
            // unique-number branch does not.
            sudoView.setPromptCells(hintData.getValueCells(), true);
            sudoView.showHintAnimation(String.valueOf(controller
                .getAnswerNumAt(hintData.getBrightArea().get(0).getRow(), hintData.getBrightArea().get(0).getCol())));
        }
        sudoView.invalidate();

        bottomAdapter.setLeftClickListener(v -> {
            SudokuAnalyze.getInstance().sendClick("next", "hint_3_scr");
            // One tap produces two analytics clicks, "next" and then "apply", both tagged
            // hint_3_scr.
            SudokuAnalyze.getInstance().sendClick("apply", "hint_3_scr");
            // Unlike the earlier pages, the left button ends the hint through hide(true) instead
            // of calling next.
            controller.hide(true);
        });

        bottomAdapter.setRightClickListener(v -> {
            SudokuAnalyze.getInstance().sendClick("back", "hint_3_scr");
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
        // The controller is looked up once and used by both branches to read the answer digit.
        SmartHintController controller = ServiceLocator.get(SmartHintController.class);

        if (hintData.isUniqueNumberMethod()) {
            String clickCellJustNumber = String.valueOf(
                controller.getAnswerNumAt(hintData.getBrightArea().get(0).getRow(), hintData.getBrightArea().get(0).getCol()));
            String clickCell = context.getResources().getString(R.string.the_number, clickCellJustNumber);
            String content1 = context.getResources().getString(R.string.unique_number_4, clickCell) + "\n";
            String content2 = context.getResources().getString(R.string.unique_number_5, clickCell);
            SpannableStringBuilder builder1 = TextHighlightUtils.highlightFirstMatch(content1, clickCell, ThemeColors.getHighlightColor());
            SpannableStringBuilder builder2 = TextHighlightUtils.highlightFirstMatch(content2, clickCell, ThemeColors.getHighlightColor());
            // The new-teach guide gets an "ok" button; every other source gets the apply label.
            // The method name below is instead decided by NEW_USER_GUIDE, a different source
            // value.
            if (from == SmartHintFrom.NEW_TEACH_GUIDE) {
                hintInfo.setButtonText(
                    context.getResources().getString(R.string.ok));
            } else {
                hintInfo.setButtonText(
                    context.getResources().getString(R.string.smart_hint_apply));
            }
            hintInfo.setApplyIconVisibility(View.VISIBLE);
            hintInfo.setBackVisibility(View.VISIBLE);
            // The next arrow is hidden and the apply icon and tip are shown, because this page's
            // button applies the hint instead of paging forward.
            hintInfo.setNextArrowVisibility(View.GONE);
            hintInfo.setApplyTipVisibility(View.VISIBLE);
            hintInfo.setMethodName(context.getString(R.string.last_digit));
            hintInfo.setContent(builder1.append(builder2));
        } else {
            String number = String.valueOf(
                controller.getAnswerNumAt(hintData.getBrightArea().get(0).getRow(),
                    hintData.getBrightArea().get(0).getCol()));
            String clickCell = context.getResources().getString(R.string.the_number, number);
            // The cross-hatching label is built with false for use inside the sentence, while the
            // method-name suffix below uses true.
            String cells = crossHatchingLabel(hintData.getCrossHatchingState(), false);
            String excludedCells =
                context.getResources().getString(R.string.this_cell_2);
            // content1 and content2 each end in a newline, so the three parts appended at the end
            // fall on separate lines.
            String content1 = context.getResources().getString(R.string.exclude_cell_3, cells, clickCell) + "\n";
            String content2 = context.getResources().getString(R.string.exclude_cell_4, clickCell) + "\n";
            String content3 = context.getResources().getString(R.string.exclude_cell_1, excludedCells);
            // The first line highlights both the label and the number phrase; the second line
            // highlights only the number phrase.
            SpannableStringBuilder builder1 = TextHighlightUtils.highlightTwoMatches(content1, cells, clickCell,
                ThemeColors.getHighlightColor());
            SpannableStringBuilder builder2 = TextHighlightUtils.highlightFirstMatch(content2, clickCell, ThemeColors.getHighlightColor());
            // The exclusion line is wrapped without any highlight span.
            SpannableStringBuilder builder3 = new SpannableStringBuilder(content3);
            if (from == SmartHintFrom.NEW_TEACH_GUIDE) {
                hintInfo.setButtonText(
                    context.getResources().getString(R.string.ok));
            } else {
                hintInfo.setButtonText(
                    context.getResources().getString(R.string.smart_hint_apply));
            }
            hintInfo.setApplyIconVisibility(View.VISIBLE);
            hintInfo.setBackVisibility(View.VISIBLE);
            hintInfo.setApplyTipVisibility(View.VISIBLE);
            hintInfo.setNextArrowVisibility(View.GONE);
            String option = context.getResources().getString(R.string.cross_hatching);
            if (from == SmartHintFrom.NEW_USER_GUIDE) {
                hintInfo.setMethodName(option);
            } else {
                hintInfo.setMethodName(option + " (" + crossHatchingLabel(hintData.getCrossHatchingState(), true) + ")");
            }
            // Order matters: the related-areas line comes first, then the number line, then the
            // exclusion line, in the order they were built.
            hintInfo.setContent(builder1.append(builder2).append(builder3));
        }
        this.content = hintInfo;
    }

}
