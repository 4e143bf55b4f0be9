/*
 * Draws a stroked ring arc that starts at the bottom of the view and sweeps clockwise by progress
 * degrees. animateProgress drives progress from a full circle down to 0 over eight seconds and
 * redraws on each frame. Colour and border width are copied into the paint on every draw, so their
 * setters take effect at the next redraw.
 */
package com.minovex.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class CircleProgressView extends View {
    private float progress;
    private Paint paint;
    private int circleColor = Color.WHITE;
    /**
     * A field initialiser runs after the super constructor, so getContext() is already set here.
     */
    private int borderWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_2);

    private RectF arcRect;
    private ValueAnimator progressAnim;

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
    }

    private void drawProgress(Canvas canvas) {
        // Inset by borderWidth on every side so the stroke stays inside the view. It is built from
        // the size at the first draw and then kept.
        if (arcRect == null) {
            arcRect = new RectF();
            arcRect.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        }
        // Android measures angles clockwise from 3 o'clock, so 90 starts at 6 o'clock; progress
        // 180 draws the left half-ring up to the top.
        canvas.drawArc(arcRect, 90, progress, false, paint);
    }

    private void onProgressUpdate(ValueAnimator progressAnim) {
        progress = (float) progressAnim.getAnimatedValue();
        invalidate();
    }

    private void applyPaint() {
        paint.setColor(circleColor);
        paint.setStrokeWidth(borderWidth);
    }

    public void animateProgress() {
        // Counting down from 360 makes the ring shrink until it is empty. Each call creates and
        // starts a new animator.
        progressAnim = ValueAnimator.ofFloat(360f, 0f);
        progressAnim.addUpdateListener(a -> onProgressUpdate(a));
        progressAnim.setDuration(8000);
        progressAnim.start();
    }

    public void stopAnimation() {
        if (progressAnim != null) {
            progressAnim.cancel();
        }
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Copies the latest colour and width into the paint because the setters only store fields.
        applyPaint();
        drawProgress(canvas);
    }

    public void setCircleBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setColorFilter(int colorFilter) {
        // SRC_IN keeps the stroke's shape and alpha but takes the colour from the filter.
        // applyPaint never clears the filter, so it persists.
        this.paint.setColorFilter(new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Does not invalidate; the new value appears at the next redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
