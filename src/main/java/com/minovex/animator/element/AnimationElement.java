/*
 * Contract for elements that are drawn onto a canvas unless they report themselves as hidden.
 */
package com.minovex.animator.element;

import android.graphics.Canvas;

public interface AnimationElement {

    public void draw(Canvas canvas);

    public boolean isHidden();

}
