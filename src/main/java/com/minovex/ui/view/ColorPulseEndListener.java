/*
 * Pins the cell's pencil color to the transparent end value when the revert animator ends, which
 * also happens when it is cancelled.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ColorPulseEndListener extends AnimatorListenerAdapter {

    final ColorPulseListener owner;

    ColorPulseEndListener(ColorPulseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.item.setPencilColor(this.owner.alphaOffset);
    }
}
