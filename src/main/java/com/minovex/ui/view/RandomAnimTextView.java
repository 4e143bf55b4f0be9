/*
 * Shows its text at the end of a slot-machine-style scroll, where a column of random digits slides
 * upward until the real text lands on the baseline. After that, only the text is drawn. setText
 * restarts a 0-to-1 animator, and its negated value offsets every line. The line positions use the
 * baseline worked out in onSizeChanged.
 */
package com.minovex.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

import java.util.Random;

public class RandomAnimTextView extends MinovexTextView {
    private String text;
    private int lineCount = 10;
    private int baseline;
    private float textWidth;
    private int[] digits;
    private float lineSpacing;
    private boolean finished;

    final private ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0, 1);

    public RandomAnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDigits();
    }

    /**
     * Line i is drawn at i*baseline + lineSpacing*baseline*lineCount. lineSpacing goes from 0 to
     * -1, so the whole column moves up by lineCount baselines. Order lineCount-i-1 puts the real
     * text on the bottom line. Once that line reaches the baseline, finished stays true and each
     * pass draws only the text, at the baseline.
     */
    private void drawScrolling(Canvas canvas) {
        for (int i = 1; i < lineCount; i++) {
            if (i == lineCount - 1) {
                if (i * baseline + lineSpacing * baseline * lineCount <= baseline) {
                    finished = true;
                }
            }
            float x = getWidth() / 2f - textWidth / 2f;
            if (!finished) {
                canvas.drawText(getLineText(text, lineCount - i - 1), x, i * baseline + lineSpacing * baseline * lineCount, getPaint());
            } else {
                canvas.drawText(text, x, baseline, getPaint());
            }
        }
    }

    /**
     * Order 0 is the real text. Any other order shows the random digit stored at that index.
     */
    private String getLineText(String text, int order) {
        if (order == 0) {
            return text;
        } else {
            return String.valueOf(digits[order]);
        }
    }

    private void initDigits() {
        getPaint().setColor(ThemeManager.getInstance().getColor(R.attr.whiteColorAlpha1));
        // Built with the default count of 10, and again for each count passed to setScrollAllLine.
        digits = new int[lineCount];
        for (int i = 0; i < lineCount; i++) {
            digits[i] = new Random().nextInt(10);
        }
    }

    private void stopAnimation() {
        // Listeners are removed before cancelling, so setText can add a fresh listener without
        // stacking it on the old one.
        scrollAnimator.removeAllUpdateListeners();
        scrollAnimator.cancel();
    }

    public void release() {
        stopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawScrolling(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // Centres the text vertically. For example, with a height of 60, fm.top -40 and fm.bottom
        // 10, lineHeight is 50 and baseline is (50 - 40) / 2 + 40 = 45.
        int lineHeight = getMeasuredHeight() - fm.bottom;
        baseline = (lineHeight + fm.top) / 2 - fm.top;
    }

    public void setScrollAllLine(int lineNum) {
        this.lineCount = lineNum;
        initDigits();
    }

    public void setText(String text) {
        super.setText(text);
        this.text = text;
        textWidth = getPaint().measureText(text);
        // The lines scroll up by lineCount lines; the real text reaches the baseline at
        // (lineCount - 2) / lineCount of the way.
        stopAnimation();
        scrollAnimator.addUpdateListener(animation -> {
            lineSpacing = -(float) animation.getAnimatedValue();
            invalidate();
        });
        scrollAnimator.start();
    }
}
