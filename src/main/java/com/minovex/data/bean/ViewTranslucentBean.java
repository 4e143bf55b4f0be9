package com.minovex.data.bean;

import android.view.View;

import java.io.Serializable;

/**
 * Where a view sits in its window and how large it is, taken when the bean is made, so an
 * animation can move a copy from there to another view (e.g. the board into the result screen).
 */
public class ViewTranslucentBean implements Serializable {

    private final float inWindowX;
    private final float inWindowY;
    private final float width;
    private final float height;

    public ViewTranslucentBean(View view) {
        int[] location = new int[2];
        // Taken once: later moves or resizes of the view do not update the bean, and a view not
        // yet laid out gives zero width and height.
        view.getLocationInWindow(location);
        inWindowX = location[0];
        inWindowY = location[1];
        width = view.getWidth();
        height = view.getHeight();
    }

    public float getInWindowX() {
        return inWindowX;
    }

    public float getInWindowY() {
        return inWindowY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
