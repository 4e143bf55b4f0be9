/*
 * Item type that DrawableView hands its canvas to for drawing.
 */
package com.minovex.animator.element.drawable;

import android.graphics.Canvas;

public class DrawableItem {

    public void draw(Canvas canvas) {
        throw null;
    }
}
