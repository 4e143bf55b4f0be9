/*
 * Builds property animations for staggered entrances and for moving one view onto another's
 * position and size. Each method sets the starting alpha, scale or translation on the views right
 * away, so they stay hidden or offset until the caller starts the returned, unstarted AnimatorSet.
 * Views that are not VISIBLE are left untouched and do not add to the stagger.
 */
package com.minovex.common.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.minovex.data.bean.ViewTranslucentBean;
import android.view.animation.OvershootInterpolator;
import com.minovex.util.DimenUtils;
import com.vitastudio.sudoku.R;

import java.util.ArrayList;
import java.util.List;

public class AnimatorUtils {
    /**
     * With no groups, each visible view starts 30 ms after the one before it.
     */
    public static Animator staggeredFadeIn(Context context, List<View> views) {
        return staggeredFadeInWithGroups(context, views, null);
    }

    /**
     * Staggered fade and slide-in animation. Views that share the same group value appear at the same time.
     * @param context Context, used to read resources
     * @param views Views in display order
     * @param groupIds Group ID for each view; views with the same group appear together. Can be null.
     * @return The animation object
     */
    public static Animator staggeredFadeInWithGroups(Context context, List<View> views, List<Integer> groupIds) {
        AnimatorSet set = new AnimatorSet();
        int moveDistance = DimenUtils.getDimenPixelSizeRounded(context, R.dimen.dp_2);
        List<Animator> animators = new ArrayList<>();
        // startDelay is in milliseconds. Because lastGroup starts at -1, a first view with group
        // id -1 counts as the same group and gets delay 0.
        long startDelay = 0, lastGroup = -1;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view.getVisibility() == View.VISIBLE) {
                view.setAlpha(0f);
                ObjectAnimator shadowAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                shadowAnimator.setDuration(200L);
                shadowAnimator.setStartDelay(startDelay);
                animators.add(shadowAnimator);
                
                // The view is first moved up by moveDistance and then slides down to its original
                // translation over 200 ms.
                float startY = view.getTranslationY(), endY = startY - moveDistance;
                view.setTranslationY(endY);
                ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, endY, startY);
                translationAnimator.setDuration(200L);
                translationAnimator.setStartDelay(startDelay);
                animators.add(translationAnimator);
                
                // Example with groups [1, 1, 2] and all views visible: view 0 starts at 0 ms and
                // the delay becomes 30; view 1 matches group 1, gets max(0, 30-30)=0 and skips the
                // advance; view 2 starts at 30 ms. Views past the end of groupIds are staggered
                // normally.
                if (groupIds != null && groupIds.size() > i) {
                    int groupId = groupIds.get(i);
                    if (groupId == lastGroup) {
                        long groupDelay = Math.max(0L, startDelay - 30L);
                        shadowAnimator.setStartDelay(groupDelay);
                        translationAnimator.setStartDelay(groupDelay);
                        continue;
                    }
                    lastGroup = groupId;
                }
                startDelay += 30f; 
            }
        }
        set.playTogether(animators);
        return set;
    }
    
    /**
     * Scale plus fade-in animation. Views scale up and fade in simultaneously, staggered one after another.
     * This animation stays in place without movement, unlike the slide-in animation.
     * @param views List of views to animate
     * @return The animation object
     */
    public static Animator scaleFadeIn(List<View> views) {
        // Each visible view grows from 85% to full size and fades in over 400 ms, with an
        // overshoot past full size before settling. Views start at 0, 150, 300 ms and so on.
        AnimatorSet set = new AnimatorSet();
        OvershootInterpolator interpolator = new OvershootInterpolator();
        List<Animator> animators = new ArrayList<>();
        long startDelay = 0;
        for (View view : views) {
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            view.setScaleX(0.85f);
            view.setScaleY(0.85f);
            view.setAlpha(0f);
            
            PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(View.SCALE_X.getName(), 0.85f, 1f);
            PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(View.SCALE_Y.getName(), 0.85f, 1f);
            PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat(View.ALPHA.getName(), 0f, 1f);
            
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holderX, holderY, holderAlpha);
            animator.setDuration(400L);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(interpolator);
            animators.add(animator);
            startDelay += 150f;
        }
        set.playTogether(animators);
        return set;
    }

    @Nullable
    public static Animator createSharedElementAnimator(View v, ViewTranslucentBean startViewSize, ViewTranslucentBean endVH) {
        float sWidth = startViewSize.getWidth();
        float sHeight = startViewSize.getHeight();

        float eWidth = endVH.getWidth();
        float eHeight = endVH.getHeight();

        float widthFactor = eWidth / sWidth;
        float HeightFactor = eHeight / sHeight;
        
        if (Float.isNaN(widthFactor) || Float.isNaN(HeightFactor)) {
            return null;
        }
        
        // Centers are in window coordinates. Example: a start center x of 100 and an end center x
        // of 300 give translateX = -200, so v's translationX moves by +200, from the start
        // position toward the end position.
        float fromCenterX = startViewSize.getInWindowX() + startViewSize.getWidth() / 2f;
        float fromCenterY = startViewSize.getInWindowY() + startViewSize.getHeight() / 2f;
        float toCenterX = endVH.getInWindowX() + endVH.getWidth() / 2f;
        float toCenterY = endVH.getInWindowY() + endVH.getHeight() / 2f;
        float translateX = fromCenterX - toCenterX;
        float translateY = fromCenterY - toCenterY;
        
        // For 350 ms the view scales to 87% of its target and moves into place; from 350 ms to 500
        // ms it scales from 87% to 100%. Example: widthFactor 2 goes 1 → 1.74 → 2.
        ObjectAnimator aniSX = ObjectAnimator.ofFloat(v, View.SCALE_X.getName(), v.getScaleX(), widthFactor * 0.87f);
        aniSX.setDuration(350L);

        ObjectAnimator aniSY = ObjectAnimator.ofFloat(v, View.SCALE_Y.getName(), v.getScaleY(), 0.87f * HeightFactor);
        aniSY.setDuration(350L);

        ObjectAnimator aniTx = ObjectAnimator.ofFloat(v, View.TRANSLATION_X.getName(), v.getTranslationX(), v.getTranslationX() - translateX);
        aniTx.setDuration(350L);

        ObjectAnimator aniTy = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y.getName(), v.getTranslationY(), v.getTranslationY() - translateY);
        aniTy.setDuration(350L);


        ObjectAnimator aniSX2 = ObjectAnimator.ofFloat(v, View.SCALE_X.getName(), 0.87f * widthFactor, widthFactor);
        aniSX2.setDuration(150L);
        aniSX2.setStartDelay(350L);

        ObjectAnimator aniSY2 = ObjectAnimator.ofFloat(v, View.SCALE_Y.getName(), 0.87f * HeightFactor, HeightFactor);
        aniSY2.setDuration(150L);
        aniSY2.setStartDelay(350L);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(aniSX, aniSY, aniTx, aniTy, aniSX2, aniSY2);

        return animatorSet;
    }
}
