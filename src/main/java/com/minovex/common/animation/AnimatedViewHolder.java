/*
 * Gives a RecyclerView item a one-shot appear effect. Construction builds an animator set that
 * fades the item view in while sliding it down a small distance into its resting translation. A
 * later call to playAppearAnimation runs that set with a duration and delay chosen by the caller.
 */
package com.minovex.common.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

public class AnimatedViewHolder extends RecyclerView.ViewHolder {

    private AnimatorSet animatorSet;

    public AnimatedViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        setupAppearAnimation(context, itemView);
    }

    /**
     * Reads the view's current Y translation as the resting point, so calling this again before
     * the animation has played moves the start a further step upward.
     */
    public void setupAppearAnimation(Context context, View itemView) {
        float oriPushDistance = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_2);

        animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(itemView, View.ALPHA, 0f, 1f);

        float oriY = itemView.getTranslationY();
        float startY = oriY - oriPushDistance;
        itemView.setTranslationY(startY);
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(itemView, View.TRANSLATION_Y,
                startY, oriY);

        animatorSet.playTogether(alphaAnim, translateAnim);
    }

    public void playAppearAnimation(long duration, long delay) {
        if (animatorSet == null) {
            return;
        }
        itemView.setAlpha(0);
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }
}
