/*
 * A frame holding one text label, filled edge to edge, for a weekday name. setup must run first,
 * since it creates the label every other method uses. The int form of setWeek reads a string
 * resource and sets up the label's paint with the dp_14 size and FontUtils' Merriweather bold
 * font, while the String form only sets the text.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

/**
 * Week 视图 周一, 周二...
 *
 */
public class WeekView extends FrameLayout {
    private SudokuTextView weekLabel;
    private int weekTextSize;

    public WeekView(@NonNull Context context) {
        super(context);
    }

    public void setup() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);


        weekTextSize = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_14);


        weekLabel = new SudokuTextView(getContext());
        addView(weekLabel, layoutParams);
    }

    /**
     * Resolves the theme color on each call, so calling it after a theme change picks up the new
     * color.
     */
    public void refreshTextColor() {
        int color = ThemeManager.getInstance()
            .resolveColor(getContext(), R.attr.vitaTextBlack04);
        weekLabel.setTextColor(color);
    }

    public void setWeek(String week) {
        weekLabel.setText(week);
    }

    public void setWeek(int week) {
        String s = getResources().getString(week);
        weekLabel.setupPaint(weekTextSize, false, FontUtils.getMerriweatherBold());
        weekLabel.setText(s);
    }
}
