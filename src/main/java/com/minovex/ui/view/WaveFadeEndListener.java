/*
 * Sets every listed cell's pencil color to the fully transparent end value when the 700 ms
 * fade-out ends, including on cancel, so no cell is left partly visible.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

class WaveFadeEndListener extends AnimatorListenerAdapter {

    final WaveFadeListener owner;

    WaveFadeEndListener(WaveFadeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Iterator i = this.owner.list.iterator();
        while(i.hasNext()) {
            CellDrawable item3 = (CellDrawable)i.next();
            item3.setPencilColor(this.owner.alphaOffset);
        }
    }


}
