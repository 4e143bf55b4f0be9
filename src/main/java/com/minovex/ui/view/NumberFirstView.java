/*
 * Draws a floating circle that shows one digit, with a ring that sweeps once around it before a
 * callback runs. The paints are made in onFinishInflate, so the view has to be inflated before
 * startAt or any drawing. startAt borrows the caller's text paint and colour, places the circle
 * just above another view, fades it in and bounces it, and runs a 0-to-360 animator whose values
 * drive the arc in onDraw. cancelAnimations hides the circle by setting alpha to 0, and onDraw
 * treats that as nothing to draw.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.minovex.AnalyticsStub;
import com.minovex.util.DimenUtils;
import com.minovex.common.utils.FontUtils;
import com.minovex.callback.VoidCallback;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class NumberFirstView extends View {
    private ValueAnimator rotateAnimator;
    private String number;
    private Paint textPaint;
    private Paint bgPaint;
    private Paint arcPaint;
    private float arcInset;
    private float sweepAngle;
    final private Rect textBounds = new Rect();

    public NumberFirstView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberFirstView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets a completion action run only when an animation ends by itself. A cancelled Android
     * animator also calls onAnimationEnd, after onAnimationCancel, and the flag set on cancel
     * blocks the action in that case.
     */
    private static class AnimationEndListener extends AnimatorListenerAdapter {
        boolean cancelled;

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!cancelled) {
                onEndNotCancelled();
            }
        }

        public void onEndNotCancelled() {
        }
    }

    /**
     * Stores the animator's current angle, from 0 to 360, and redraws so the arc drawn in onDraw
     * grows to match.
     */
    private void updateSweep(ValueAnimator animation) {
        sweepAngle = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Cancelling the sweep animator also stops the completion callback, through
     * AnimationEndListener.
     */
    public void cancelAnimations() {
        animate().cancel();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        setAlpha(0);
        invalidate();
    }

    public void startAt(View view, Paint paint, int number, VoidCallback callback) {
        this.number = String.valueOf(number);
        textPaint = paint;
        arcPaint.setColor(paint.getColor());
        int left = view.getLeft();
        int top = view.getTop();

        // Centres this view horizontally over the given view and sits its bottom on that view's
        // top. For example, with view left 100, view width 60 and this width 80, translationX is
        // 100 - (40 - 30) = 90, so both centres are at 130.
        setTranslationX(
                (left - (getWidth() / 2f - view.getWidth() / 2f))
        );
        setTranslationY(top - getHeight());

        animate().alpha(1f).setInterpolator(new DecelerateInterpolator())
                .setDuration(250)
                .start();

        final int offset = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_15);
        final float originalTranslationY = getTranslationY();
        // The bounce starts one offset below rest, rises to one offset above it and settles back
        // at rest over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, originalTranslationY + offset,
                originalTranslationY - offset, originalTranslationY)
                .setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();

        // The sweep lasts 500 ms, the same as the bounce. It is linear, so the ring grows at a
        // steady rate.
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f).setDuration(500);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(this::updateSweep);
        rotateAnimator.addListener(new AnimationEndListener() {
            @Override
            public void onEndNotCancelled() {
                super.onEndNotCancelled();
                // Runs only when the sweep finishes normally, never after cancelAnimations.
                AnalyticsStub.track();
                callback.run();
            }
        });
        rotateAnimator.start();
    }

    public void updateBgColor() {
        if (bgPaint == null) {
            return;
        }
        // In the layout editor the colour is plain white instead of the themed colour.
        int bgColor = isInEditMode() ? Color.WHITE : ThemeManager.getInstance().getColor(R.attr.chessboardBgStrongColor);
        bgPaint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number == null) {
            return;
        }
        // A zero alpha is the hidden state set by cancelAnimations.
        if (getAlpha() == 0f) {
            return;
        }

        canvas.drawOval(0, 0, getWidth(), getHeight(), bgPaint);

        // The glyph "8" is measured instead of the real number, so every digit is placed at the
        // same spot. x centres an 8's width, and y puts the baseline half the glyph height below
        // the centre.
        textPaint.getTextBounds("8", 0, 1, textBounds);
        float textWidth = textPaint.measureText("8");
        float x = (getWidth() / 2f - textWidth / 2f);
        float y = getHeight() / 2f + textBounds.height() / 2f;

        canvas.drawText(
                number,
                x,
                y,
                textPaint
        );
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise. The inset is half of
        // the 3 dp stroke width, so the stroke stays inside the view.
        canvas.drawArc(arcInset, arcInset, getWidth() - arcInset, getHeight() - arcInset, -90, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textPaint = new Paint();
        textPaint.setTextSize(DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_33));
        bgPaint = new Paint();
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_3));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcInset = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_1_5f);
        if (!isInEditMode()) {
            textPaint.setTypeface(FontUtils.getDefaultFont());
        }
        updateBgColor();
        // The oval outline makes the elevation shadow and outline clipping follow the circle
        // instead of the square bounds.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0,0, getWidth(), getHeight());
            }
        });
    }
}
