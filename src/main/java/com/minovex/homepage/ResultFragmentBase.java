/*
 * Base for result fragments. It holds the entry AnimatorSet that subclasses build in
 * startEntryAnimation and offers static fade and scale builders that drive any number of views
 * together. It also loads tinted icons into text views through Glide and posts true to
 * resumedState on every resume.
 */
package com.minovex.homepage;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minovex.callback.VoidCallback;
import com.minovex.module.common.BaseFragment;

public abstract class ResultFragmentBase<T extends ViewDataBinding> extends BaseFragment<T> {
    /**
     * Created by the subclass's startEntryAnimation and null until then; kept here so it can be
     * cancelled later.
     */
    protected AnimatorSet animatorSet;

    protected final MutableLiveData<Boolean> resumedState = new MutableLiveData<>();

    /**
     * Returns an unstarted animator from 0 to 1 whose value is applied as alpha to every given
     * view on each frame. With needHideFirst the views go transparent at once, so they stay hidden
     * through the start delay instead of showing and then jumping to 0.
     */
    public static ValueAnimator fadeIn(long duration, long delay, boolean needHideFirst,
                                       @NonNull View... views) {
        if (needHideFirst) {
            for (View view : views) {
                view.setAlpha(0);
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(valueAnimator -> {
            float v = (float) valueAnimator.getAnimatedValue();
            for (View view : views) {
                view.setAlpha(v);
                view.invalidate();
            }
        });
        return animator;
    }

    /**
     * Works the same way for uniform X and Y scale between from and to; without needHideFirst, the
     * views keep their current scale until the delay ends.
     */
    public static ValueAnimator scaleAnimator(long duration, long delay, float from, float to,
                                              boolean needHideFirst,
                                              @NonNull View... views) {
        if (needHideFirst) {
            for (View view : views) {
                view.setScaleX(from);
                view.setScaleY(from);
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(valueAnimator -> {
            float v = (float) valueAnimator.getAnimatedValue();
            for (View view : views) {
                view.setScaleX(v);
                view.setScaleY(v);
                view.invalidate();
            }
        });
        return animator;
    }

    public abstract void startEntryAnimation(VoidCallback callback);


    /**
     * Loads the drawable at width by height and tints it with SRC_IN when a colour is given. It
     * sets explicit bounds because setCompoundDrawablesRelative draws by bounds, then places the
     * drawable at the start side, replacing the other compound drawables.
     */
    protected void loadIconIntoTextView(TextView textView, @DrawableRes int icon, final int width, final int height, @Nullable Integer color) {
        Glide.with(this).load(icon).override(width, height).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable d, @Nullable Transition<? super Drawable> transition) {
                Drawable drawable = d;
                if (color != null) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                drawable.setBounds(0, 0, width, height);

                textView.setCompoundDrawablesRelative(drawable, null, null, null);
            }

            // Clearing leaves the drawable already set on the text view in place.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // postValue delivers on the main thread later, so observers see the resume after this call
        // returns.
        resumedState.postValue(true);
    }
}
