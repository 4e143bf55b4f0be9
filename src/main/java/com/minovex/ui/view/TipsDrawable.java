/*
 * Draws a filled circle centred in its bounds, sized to the shorter side, with an intrinsic square
 * of 8dp. The colour comes from the theme's tips attribute at construction and can be replaced
 * later. Every setter invalidates so the next draw uses the new paint.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.common.eventbus.ThemeManager;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

/**
 * A filled dot in the theme's tips colour: marks a daily challenge day that was started but not
 * finished.
 */
public class TipsDrawable extends Drawable {

    /**
     * Anti-aliasing smooths the circle's edge.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public TipsDrawable(Context context) {
        // Rounded pixel size of 8dp, used for both intrinsic width and height, so default bounds
        // are square.
        size = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_8);
        paint.setColor(ThemeManager.getInstance().getColor(R.attr.vitaTipsBg));
    }

    public void setTipsColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side: bounds of 20×12 give a circle of radius 6 centred
        // at (10, 6).
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Translucent, because the corners outside the circle stay transparent.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
