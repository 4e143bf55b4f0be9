/*
 * Draws one dashed line from the view's top-left corner to its bottom-right corner, using a
 * colour, dash length, gap length and stroke width read from the DottedLineView styleable
 * attributes. Each length falls back to a 2 dp default.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class DottedLineView extends View {
    private Paint linePaint;

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DottedLineView);
        float defWidth = DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_2);
        // Attributes are read by index, so these match the styleable's declared order: 0 colour, 1
        // dash length, 2 gap, 3 stroke width.
        float lineLength = typedArray.getDimension(1, defWidth);
        float spaceLength = typedArray.getDimension(2, defWidth);
        float strokeWidth = typedArray.getDimension(3, defWidth);
        // With no colour attribute the colour is 0, which is fully transparent.
        int color = typedArray.getColor(0, 0);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(strokeWidth);
        // DashPathEffect alternates drawn and blank runs of these lengths, starting with a drawn
        // run at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{lineLength, spaceLength}, 0));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), getHeight(), linePaint);
    }
}
