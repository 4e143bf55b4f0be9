/*
 * Clips an image view to a rectangle with only some corners rounded. cornerPosition is a bit mask:
 * 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left, so 15 means all four. The path is built
 * from the mask when the layout changes or the mask is set, and draw clips to it before anything
 * is rendered.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vitastudio.sudoku.R;

public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private int viewWidth;
    private int viewHeight;
    private float cornerRadius;
    private int cornerPosition;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Styleable index 2 is the radius, defaulting to 0. Index 0 is the corner mask.
        cornerRadius = a.getDimension(2, 0f);
        cornerPosition = a.getInt(0, 15); // 默认全圆角
        a.recycle();
    }

    /**
     * The path runs clockwise from the top-left. Each rounded corner is a quadratic curve with its
     * control point on the real corner.
     */
    private void updateClipPath(int w, int h) {
        clipPath.reset();
        int smallerone = Math.min(w, h);
        float cornerRadius = this.cornerRadius;
        // Clamps the radius for this size only; e.g. with 80x60 and radius 40 it becomes 30, and a
        // later larger size uses 40 again.
        if (cornerRadius > smallerone / 2f) {
            cornerRadius = smallerone / 2f;  // 最大半径是较小边的一半
        }

        if (hasFlag(cornerPosition, 1)) {
            clipPath.moveTo(cornerRadius, 0f);
        } else {
            clipPath.moveTo(0f, 0f);  // 从左上角顺时针绘制
        }
        if (hasFlag(cornerPosition, 2)) {
            clipPath.lineTo(w - cornerRadius, 0f); // 顶边
            clipPath.quadTo(w, 0f, w, cornerRadius); // 右上角
        } else {
            clipPath.lineTo(w, 0f); // 直角
        }
        if (hasFlag(cornerPosition, 4)) {
            clipPath.lineTo(w, h - cornerRadius); // 右边
            clipPath.quadTo(w, h, w - cornerRadius, h); // 右下角
        } else {
            clipPath.lineTo(w, h); // 直角
        }
        if (hasFlag(cornerPosition, 8)) {
            clipPath.lineTo(cornerRadius, h); // 底边
            clipPath.quadTo(0, h, 0, h - cornerRadius); // 左下角
        } else {
            clipPath.lineTo(0, h); // 下直角
        }

        if (hasFlag(cornerPosition, 1)) {
            clipPath.lineTo(0f, cornerRadius); // 左边
            clipPath.quadTo(0f, 0f, cornerRadius, 0f); // 左上角
        } else {
            clipPath.lineTo(0f, 0f); // 左上角直角
        }

    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping before super.draw limits the background and the image alike to the path.
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The size is captured only at the first changed layout. Later layouts rebuild the
            // path with that first size.
            if (viewWidth == 0) {
                viewWidth = getWidth();
                viewHeight = getHeight();
            }
            updateClipPath(viewWidth, viewHeight);
        }
    }

    public void setCornerPosition(int corner) {
        this.cornerPosition = corner;
        // Uses the stored size. Before the first layout that size is 0 by 0, and onLayout builds
        // the real path later.
        updateClipPath(viewWidth, viewHeight);
        invalidate();
    }

    /**
     * True only when every bit of checkFlag is set. For example, mask 5 has 1 and 4 but not 2.
     */
    private boolean hasFlag(int flag, int checkFlag) {
        return (flag & checkFlag) == checkFlag;
    }
}
