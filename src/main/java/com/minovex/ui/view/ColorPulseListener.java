/*
 * Starts a cell's fall once its 100 ms rise from animateFlashAll ends: for sweep rows (defer) it
 * first deactivates the cell's paints, then animates the pencil color from opaque back to
 * transparent over the given duration, which that caller sets to 200 ms. This animator never
 * invalidates the view; the caller's 300 ms animator redraws the board.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

class ColorPulseListener extends AnimatorListenerAdapter {
    final boolean defer;
    final CellDrawable item;
    final int alphaToRestore;
    final int alphaOffset;
    final int duration;

    ColorPulseListener(CellAnimationEffects effects, boolean defer, CellDrawable item, int alphaToRestore, int alphaOffset, int duration) {
        this.defer = defer;
        this.item = item;
        this.alphaToRestore = alphaToRestore;
        this.alphaOffset = alphaOffset;
        this.duration = duration;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.defer) {
            this.item.deactivatePaints();
        }

        ValueAnimator revert = ValueAnimator.ofInt(this.alphaToRestore, this.alphaOffset);
        revert.setDuration(this.duration);
        this.item.setAlphaAnimator(revert);
        revert.setEvaluator(new ArgbEvaluator());
        revert.addUpdateListener((valueAnimator)->{
            this.item.setPencilColor((Integer)valueAnimator.getAnimatedValue());
        });
        revert.addListener(new ColorPulseEndListener(this));
        revert.start();
    }
}
