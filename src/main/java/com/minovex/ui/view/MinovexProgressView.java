/*
 * Draws progress either as an arc ring (style 0) or as a horizontal bar (style 1). The colors,
 * angles, stroke, style and reversal flag come from styled attributes, and the setters can change
 * them later. The setters only store values and none of them invalidates, so callers must request
 * a redraw themselves. The filled share is progress / max, capped at 1, and a max of 0 draws only
 * the track. In bar mode, a right-to-left default locale together with the reversed flag makes the
 * bar grow from the right.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

import java.util.Locale;

public class MinovexProgressView extends View {
    private Paint trackPaint;
    private Paint progressPaint;
    private float startAngle;//开始角度
    private float sweepAngle;//扫过角度

    private float strokeWidth;
    private RectF arcRect;

    private float progress; //当前进度
    private float maxProgress; //最大进度
    /**
     * Any style other than 0 or 1 draws nothing.
     */
    private int style; // 0: 圆环, 1: 条形
    private int progressColor;
    private int trackColor;

    private Paint barPaint;
    private Path path;
    /**
     * The x/y corner pairs round only the top-right and bottom-right corners; this holds even when
     * the bar grows from the right.
     */
    private float[] cornerRadii;
    private PorterDuffXfermode xfermode;
    private float cornerRadius;
    private boolean isRtl;
    private boolean isReversed;

    public MinovexProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinovexProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Draws the full track arc, then the progress arc from the same start angle. For example, a
     * sweep of 270 with progress 30 of 60 fills 135 degrees, and progress above the max fills the
     * whole sweep.
     */
    private void drawRing(Canvas canvas) {
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, trackPaint);
        if (maxProgress == 0) {
            return;
        }
        float drawAngle = (progress / maxProgress) > 1 ? sweepAngle : (progress / maxProgress) * sweepAngle;
        canvas.drawArc(arcRect, startAngle, drawAngle, false, progressPaint);
    }

    private void drawBar(Canvas canvas) {
        //绘制背景
        barPaint.setColor(trackColor);
        // The track covers the whole view with all four corners rounded by cornerRadius.
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, barPaint);
        if (maxProgress == 0) {
            return;
        }
        // For example, width 200 with progress 3 of 4 gives a 150 px bar; any ratio above 1 is
        // capped at the full width.
        float barWidth = getWidth() * ((progress / maxProgress) > 1 ? 1 : (progress / maxProgress));
        // SRC_IN keeps the progress color only where the track was just drawn, so the bar follows
        // the track's rounded ends.
        barPaint.setXfermode(xfermode);
        barPaint.setColor(progressColor);
        path.reset();
        // The bar grows from the right only when both the locale is right-to-left and the reversed
        // attribute is set.
        if (isRtl && isReversed) {
            path.addRoundRect(getWidth() - barWidth, 0, getWidth(), getHeight(), cornerRadii, Path.Direction.CW);
        } else {
            path.addRoundRect(0, 0, barWidth, getHeight(), cornerRadii, Path.Direction.CW);
        }
        canvas.drawPath(path, barPaint);
        // The transfer mode is cleared so the next frame's track is drawn normally.
        barPaint.setXfermode(null);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // A software layer lets the SRC_IN transfer mode blend against the track pixels this view
        // has already drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Styleable entries by index: 1 track color, 2 progress color, 5 start angle, 6 sweep
        // angle, 4 stroke width, 3 style, 0 reversed; each defaults to zero or false.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MinovexProgressView);
        trackColor = ta.getColor(1, 0);
        progressColor = ta.getColor(2, 0);
        startAngle = ta.getFloat(5, 0f);
        sweepAngle = ta.getFloat(6, 0f);
        strokeWidth = ta.getDimension(4, 0);
        style = ta.getInt(3, 0);
        isReversed = ta.getBoolean(0, false);

        ta.recycle();

        this.cornerRadii = new float[8];
        cornerRadius = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_2);
        cornerRadii[0] = 0f;
        cornerRadii[1] = 0f;
        cornerRadii[2] = cornerRadius;
        cornerRadii[3] = cornerRadius;
        cornerRadii[4] = cornerRadius;
        cornerRadii[5] = cornerRadius;
        cornerRadii[6] = 0f;
        cornerRadii[7] = 0f;

        trackPaint = new Paint();
        progressPaint = new Paint();
        barPaint = new Paint();
        path = new Path();
        arcRect = new RectF();

        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        barPaint.setAntiAlias(true);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeWidth(strokeWidth);


        // Ring mode strokes the arcs, while bar mode keeps barPaint's default fill.
        if (style == 0) {
            trackPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStyle(Paint.Style.STROKE);
        }
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // The direction is read once, from the default locale rather than the view's layout
        // direction, so a later locale change is not picked up.
        isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setProgressMax(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgressWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke width and colors are reapplied on every draw, so values from the setters take
        // effect on the next redraw.
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        if (style == 0) {
            // The arc rect is inset by half the stroke, rounded up, so the stroked ring stays
            // inside the view; for example, stroke 9 gives an inset of 5.
            arcRect.set(
                    (int) Math.ceil(strokeWidth / 2),
                    (int) Math.ceil(strokeWidth / 2),
                    getWidth() - (int) Math.ceil(strokeWidth / 2),
                    getHeight() - (int) Math.ceil(strokeWidth / 2)
            );
            drawRing(canvas);
        } else if (1 == style) {
            drawBar(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
    }
}
