/*
 * Clips the image to the view bounds with only the right-hand corners rounded, top-right and
 * bottom-right, while the left corners stay square. The clip path is rebuilt whenever the size
 * changes, and it is applied before the normal image drawing.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class HalfFilletImageView extends AppCompatImageView {

    private Path clipPath;
    private RectF rect;
    private float[] radii;

    public HalfFilletImageView(Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // addRoundRect takes eight values as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so indices 2 to 5 round the two right corners.
        radii = new float[8];
        clipPath = new Path();
        rect = new RectF();
        int cornerRadius = DimenUtils.getDimenPixelSizeRounded(getContext(),
                R.dimen.dp_14);
        radii[0] = 0f;
        radii[1] = 0f;
        radii[2] = cornerRadius;
        radii[3] = cornerRadius;
        radii[4] = cornerRadius;
        radii[5] = cornerRadius;
        radii[6] = 0f;
        radii[7] = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping before super.onDraw makes the image content itself take the rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, getWidth(), getHeight());
        // Reset first so the rounded rect for an earlier size does not stay in the path alongside
        // the new one.
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
    }

}
