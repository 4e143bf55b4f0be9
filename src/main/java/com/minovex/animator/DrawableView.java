/*
 * A view that draws one replaceable DrawableItem. setDrawable stores the item and calls invalidate
 * so that onDraw runs again. onDraw then hands the canvas to the item, and it draws nothing while
 * no item is set.
 */
package com.minovex.animator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.animator.element.drawable.DrawableItem;

public class DrawableView extends View {
    private DrawableItem drawable;

    public DrawableView(Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is looked up.
        this(context, attrs, 0);
    }

    public DrawableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawable(DrawableItem drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public DrawableItem getDrawable() {
        return drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null){
            return;
        }
        drawable.draw(canvas);
    }
}
