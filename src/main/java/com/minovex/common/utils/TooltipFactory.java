/*
 * Builds ViewTooltip instances with themed colors and fixed dp sizes for padding, corners, arrow,
 * offset and text. The create overloads feed buildTooltip with dismiss-on-click set to true; the
 * anchor-only overload takes its context from the anchor and passes no highlight rectangle.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

import com.minovex.common.eventbus.ThemeManager;
import com.minovex.ui.view.ViewTooltip;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class TooltipFactory {
    
    public static ViewTooltip create(Context context, View anchor, RectF highlight, ViewTooltip.Position position,
                                           CharSequence text, boolean autoHide, int textResId) {
        return buildTooltip(context, anchor, highlight, position, text, autoHide, textResId, true);
    }
    
    public static ViewTooltip buildTooltip(Context context, View anchor, RectF highlight, ViewTooltip.Position position,
                                          CharSequence text, boolean autoHide, int textResId, boolean dismissOnClick) {
        // Colors are resolved from the current theme when the tooltip is built, so it keeps the
        // theme it was created under.
        int textColor = ThemeManager.getInstance().resolveAttr(R.attr.vitaTextBlack08);
        int backgroundColor = ThemeManager.getInstance().resolveAttr(R.attr.vitaTipsBg);

        // Padding is 12 dp at top and bottom and 20 dp at the sides, converted to rounded pixels.
        int paddingV = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_12);
        int paddingH = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_20);

        ViewTooltip.Builder builder = new ViewTooltip.Builder(context);
        builder.withText(text);
        builder.withPosition(position);
        builder.withHighlightRect(highlight);
        builder.withCornerSize(
                DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_8));
        builder.withOffset(DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_2));
        builder.withAnchor(anchor);
        builder.withArrowWidth(DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_8));
        builder.withTextColor(textColor);
        builder.withTextSize(DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_18));
        builder.withBackgroundColor(backgroundColor);
        builder.withPaddingLeft(paddingH);
        builder.withPaddingRight(paddingH);
        builder.withPaddingTop(paddingV);
        builder.withPaddingBottom(paddingV);
        builder.withClickToDismiss(dismissOnClick);
        // Spacing is fixed at zero; the other gap to the anchor comes from the 2 dp offset.
        builder.withSpacing(0);
        builder.withAutoDismiss(autoHide, textResId);
        return builder.build();
    }
    
    /**
     * Uses the anchor's own context and a null highlight.
     */
    public static ViewTooltip create(View anchor, String text, ViewTooltip.Position position,
                                               boolean autoHide, int textResId) {
        return create(anchor.getContext(), anchor, null, position, text, autoHide, textResId);
    }
}
