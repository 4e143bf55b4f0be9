package com.minovex.ui.view;

import android.graphics.RectF;

/**
 * setBounds stores the given rect itself, not a copy.
 */
public abstract class BaseCellDraw {
    protected int size;
    protected int row;
    protected int column;
    protected int index;
    protected int position;
    protected RectF bounds;

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /**
     * The board view lays cells out through these; they reach the subclasses' setBounds overrides.
     */
    public RectF getRect() {
        return bounds;
    }

    public void setRect(RectF rect) {
        setBounds(rect);
    }
}
