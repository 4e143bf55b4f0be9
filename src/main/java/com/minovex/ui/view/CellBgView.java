/*
 * A View that fills a square whose side is its measured width, using a Paint that only setAlpha
 * creates; until then onDraw draws nothing and getBgColor returns 0.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CellBgView extends View {

    private Paint paint;
    private int originColor;

    public CellBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int getBgColor() {
        if (paint == null) {
            return 0;
        }
        return paint.getColor();
    }

    public int getOriginColor() {
        return originColor;
    }


    public void setPlayAnim(boolean playAnim) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null) {
            return;
        }
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredWidth(), paint);
    }

    /**
     * An int overload next to View's float setAlpha; it changes only the paint's alpha and
     * redraws.
     */
    public void setAlpha(int alpha) {
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAlpha(alpha);
        invalidate();
    }
}
