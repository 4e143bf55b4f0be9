/*
 * Draws a row of small dots and highlights one of them to show the current page. Colors come from
 * the theme at construction, and XML attributes override them; the count, dot size and shape are
 * also read from XML. buildDots creates one child view per dot, each with its own
 * GradientDrawable. setSelect recolors those children in place, while setCount clears and rebuilds
 * them. While attached, the view listens for theme changes, re-resolves both colors and reapplies
 * the remembered selectedIndex.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class GuidePageIndicator extends LinearLayout implements ThemeListener {
    /**
     * Default of three dots, used when the count attribute is absent.
     */
    private int count = 3;
    /**
     * Starts at 0, which matches buildDots coloring the first dot as selected; it is stored so
     * onThemeChanged can repaint the same selection.
     */
    private int selectedIndex;
    private int selectedColor;
    private int unselectedColor;
    private final int dotSize;
    private final boolean isCircle;

    public GuidePageIndicator(Context context,
                              @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePageIndicator(Context context,
                              @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t =
                context.obtainStyledAttributes(attrs, R.styleable.GuidePageIndicator);
        // In the layout editor fixed preview colors are used instead of asking ThemeManager.
        if (isInEditMode()) {
            selectedColor = Color.parseColor("#0F7DFF");
            unselectedColor = Color.parseColor("#E0E0E0");
        } else {
            selectedColor = ThemeManager.getInstance().getColor(R.attr.vitaBrownBg02);
            unselectedColor = ThemeManager.getInstance().getColor(R.attr.vitaPageBg02);
        }
        // Styleable entries are read by index: 3 selected color, 4 unselected color, 0 count, 1
        // dot size, 2 circle flag. A value set in XML wins over the theme color read above.
        selectedColor = t.getColor(3, selectedColor);
        unselectedColor = t.getColor(4, unselectedColor);
        count = t.getInteger(0, count);
        // The dimension is truncated to whole pixels, and it defaults to the dp_9 resource.
        dotSize = (int) t.getDimension(1,
                DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_9));
        isCircle = t.getBoolean(2, false);
        t.recycle();
        buildDots();
    }

    /**
     * Appends dots without removing existing children, so callers that rebuild must call
     * removeAllViews first, as setCount does; a count of zero or less adds nothing.
     */
    private void buildDots() {
        // Only the rectangle shape uses this radius; oval dots ignore it.
        int dotRadius = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_2);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side gives adjacent dots a gap of about one dot size.
            // For example, dotSize 9 gives 4 px per side through integer division, so the gap is 8
            // px.
            lp.setMarginStart(dotSize / 2);
            lp.setMarginEnd(dotSize / 2);
            GradientDrawable gradientDrawable = new GradientDrawable();
            if (isCircle) {
                gradientDrawable.setShape(GradientDrawable.OVAL);
            } else {
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(dotRadius);
            }
            // A fresh build always marks dot 0 as selected and does not read selectedIndex, so
            // after setCount call setSelect to show another page.
            if (i == 0) {
                gradientDrawable.setColor(selectedColor);
            } else {
                gradientDrawable.setColor(unselectedColor);
            }
            dot.setBackground(gradientDrawable);
            addView(dot, lp);
        }
    }

    public int getLength() {
        return count;
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent event) {
        // The colors are resolved from different theme attributes than those used in the
        // constructor, and they replace any colors given in XML.
        selectedColor = ThemeManager.getInstance().resolveColor(getContext(), R.attr.primaryColor01);
        unselectedColor = ThemeManager.getInstance().resolveColor(getContext(), R.attr.textColor04);
        // Reapplies the stored index so the new colors reach the existing dots without a rebuild.
        setSelect(selectedIndex);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeListener in onDetachedFromWindow, so only an attached indicator gets
        // theme events.
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.getInstance().removeListener(this);
    }

    /**
     * Replaces the current dots with count new ones.
     */
    public void setCount(int count) {
        // The count is stored before the children are cleared and rebuilt, because buildDots reads
        // the field.
        this.count = count;
        removeAllViews();
        buildDots();
    }

    /**
     * The index is not bounds-checked: a value such as -1 or one at or beyond the child count
     * leaves every dot unselected.
     */
    public void setSelect(int index) {
        selectedIndex = index;
        int dotsLength = getChildCount();
        for (int i = 0; i < dotsLength; i++) {
            View tab = getChildAt(i);
            // The cast relies on every child having been created by buildDots with a
            // GradientDrawable background.
            GradientDrawable gradientDrawable = (GradientDrawable) tab.getBackground();
            if (i == index) {
                gradientDrawable.setColor(selectedColor);
            } else {
                gradientDrawable.setColor(unselectedColor);
            }
            tab.setBackground(gradientDrawable);
        }
    }
}
