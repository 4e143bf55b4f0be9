/*
 * Runs when a group's shared fade-in from animateFadeIn ends. For deferred groups it first
 * deactivates each cell's paints. It then fades all cells' pencil color back out in one 700 ms
 * animator, redrawing through the first cell's view, and hands the end to WaveFadeEndListener. The
 * list must hold at least one cell.
 */
package com.minovex.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import java.util.Iterator;
import java.util.List;

class WaveFadeListener extends AnimatorListenerAdapter {
    final boolean defer;
    final List list;
    final int alphaToRestore;
    final int alphaOffset;

    WaveFadeListener(CellAnimationEffects effects, boolean defer, List list, int alphaToRestore, int alphaOffset) {
        this.defer = defer;
        this.list = list;
        this.alphaToRestore = alphaToRestore;
        this.alphaOffset = alphaOffset;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.defer) {
            Iterator i = this.list.iterator();
            while(i.hasNext()) {
                CellDrawable item2 = (CellDrawable)i.next();
                item2.deactivatePaints();
            }
        }

		// alphaToRestore is the opaque color and alphaOffset the transparent one, so this animator
		// runs from opaque to transparent.
		ValueAnimator animator = ValueAnimator.ofInt(this.alphaToRestore, this.alphaOffset);
        animator.setDuration(700);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener((animation2)-> {
                Iterator i = this.list.iterator();
                while(i.hasNext()) {
                    CellDrawable item2 = (CellDrawable)i.next();
                    item2.setPencilColor((Integer)animation2.getAnimatedValue());
                }
                ((CellDrawable)this.list.get(0)).getSudokuView().invalidate();
            }
        );
        animator.addListener(new WaveFadeEndListener(this));
        animator.start();
    }
}
