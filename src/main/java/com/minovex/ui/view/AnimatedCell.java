/*
 * Draws a highlight drawable over a tinted shadow drawable, both taken from a
 * SudokuSelectAnimationView, for one animated cell. Callers set the center and size, then call
 * applyScale to place both drawables before calling draw. setAlpha fades the two together.
 */
package com.minovex.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.minovex.common.utils.DrawableUtil;

public class AnimatedCell {
    private final Drawable selectDrawable;
    private Drawable shadowDrawable;
    private int centerX;
    private int centerY;
    private int width;
    private int height;

    private final SudokuSelectAnimationView view;

    public AnimatedCell(SudokuSelectAnimationView animView) {
        this.view = animView;
        this.selectDrawable = animView.getHighlightDrawable();
        shadowDrawable = animView.getShadowDrawable();
        // Only the shadow is tinted here; the highlight keeps its own colors unless setColorFilter
        // is called.
        shadowDrawable = DrawableUtil.tintDrawable(shadowDrawable, Color.parseColor("#36000000"));
    }

    public void draw(Canvas canvas) {
        shadowDrawable.draw(canvas);
        selectDrawable.draw(canvas);
    }

    public void setAlpha(int alpha) {
        selectDrawable.setAlpha(alpha);
        shadowDrawable.setAlpha(alpha);
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setColorFilter(int color, PorterDuff.Mode srcOver) {
        selectDrawable.setColorFilter(color, srcOver);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void applyScale(float scale) {
        // Scaling is about the stored center. With width 100, height 80, center (50, 40) and scale
        // 0.5, w is 50 and h is 40, which gives left 25, top 20, right 75 and bottom 60.
        int w = (int) (width * scale);
        int h = (int) (height * scale);
        int top = centerY - h / 2;
        int bottom = h + top;
        int left = centerX - w / 2;
        int right = w + left;
        int padding = view.getAnimCellPadding();
        int shadowTopPadding = view.getShadowMarginTop();

        // The highlight's top is raised by the shadow margin, while the shadow is shifted down by
        // that margin and widened by the padding on every side.
        selectDrawable.setBounds(left, top - shadowTopPadding, right, bottom);
        shadowDrawable.setBounds(left - padding, top - padding + shadowTopPadding, right + padding, bottom + padding);
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
