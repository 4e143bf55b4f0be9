/*
 * Draws a filled circle in the theme's page color and, over it, a half ring in the ring color
 * running clockwise from twelve to six o'clock. The paints are built once in the constructor.
 * setRingColor recolors the stroke and re-resolves the fill from the theme. draw recomputes both
 * circles' bounds into one reused RectF on each call.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

/**
 * 环形背景: 实心圆 + 半圈圆环
 *
 */
public class RingDrawable extends Drawable {

    private Paint strokePaint;
    private Paint fillPaint;
    private Context context;
    private int bgColor;
    private int strokeWidth;
    private RectF arcBounds;

    public RingDrawable(Context context) {
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        strokeWidth = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_4);
        bgColor = ThemeManager.getInstance()
            .resolveAttr(R.attr.vitaTipsBg);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_4));
        strokePaint.setStyle(Paint.Style.STROKE);


        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        arcBounds = new RectF();


        setRingColor(bgColor);
    }

    /**
     * The null check covers a call made before the paints exist. Paint.setColor also takes the
     * color's own alpha, so this undoes an earlier setAlpha.
     */
    public void setRingColor(int color) {
        if (strokePaint == null) {
            return;
        }
        int colorPaper = ThemeManager.getInstance()
            .resolveAttr(R.attr.vitaPageBg03);
        strokePaint.setColor(color);
        fillPaint.setColor(colorPaper);
        invalidateSelf();
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();

        // Half the shorter side, integer-divided, times 1.25: 40×40 bounds give radius 25, so the
        // 50px circle spills 5px past each edge. Offsets use only the bounds' size, so the circle
        // is centred on a box at the canvas origin.
        int radius =
            (int) ((Math.min(bounds.width(), bounds.height()) / 2) * (1f * 1.25f));
        // The stroke straddles its path, so moving in by half its width keeps the ring's outer
        // edge on the circle's: radius 25 with an 8px stroke draws at 21, covering 17 to 25.
        int innerRadius = radius - (strokeWidth / 2);
        int left = (bounds.width() - radius * 2) / 2;
        int top = (bounds.height() - radius * 2) / 2;
        arcBounds.set(left, top, left + radius * 2, top + radius * 2);

        //实心圆
        canvas.drawArc(arcBounds, 0, 360, false, fillPaint);

        //圆环
        left = (bounds.width() - innerRadius * 2) / 2;
        top = (bounds.height() - innerRadius * 2) / 2;
        arcBounds.set(left, top, left + innerRadius * 2, top + innerRadius * 2);
        canvas.drawArc(arcBounds, 270, 180, false, strokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        strokePaint.setAlpha(alpha);
        fillPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        strokePaint.setColorFilter(colorFilter);
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
