package com.minovex.ui.view;

import android.graphics.RectF;

/**
 * setBounds stores the given rect itself, not a copy.
 */
public abstract class BaseCellDraw {
    protected int size;
    protected int row;
    protected int index;
    protected RectF bounds;

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }
}
