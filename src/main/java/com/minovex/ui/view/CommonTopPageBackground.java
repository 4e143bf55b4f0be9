/*
 * Inflates a top-page background with an outer background, an inner panel, a line image and a
 * decoration image, and recolours them on theme changes. playEntrance fades the outer background
 * in, hides the three inner layers, then posts startSlideIn, which makes them opaque, moves them
 * up by the inner panel's height and slides them back down. ThemeManager registration follows
 * window attach and detach, as in the left-page background.
 */
package com.minovex.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minovex.common.eventbus.ThemeChangeEvent;
import com.minovex.common.eventbus.ThemeListener;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class CommonTopPageBackground extends ConstraintLayout implements ThemeListener {

    private View innerBackground;
    private ImageView innerLine;
    private View backgroundView;
    private ImageView decorateView;

    public CommonTopPageBackground(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTopPageBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CommonTopPageBackground(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.layout_top_page_bg, this);
        bindViews();
    }

    private void bindViews() {
        innerBackground = findViewById(R.id.innerBackground);
        innerLine = findViewById(R.id.innerBackgroundLine);
        backgroundView = findViewById(R.id.background);
        decorateView = findViewById(R.id.pageBgDecorate);
    }

    /**
     * Applies one animated offset to all three layers so they move together.
     */
    private void updateTranslation(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        this.innerBackground.setTranslationY(value);
        this.innerLine.setTranslationY(value);
        this.decorateView.setTranslationY(value);
    }

    private void startSlideIn() {
        innerBackground.setAlpha(1);
        innerLine.setAlpha(1);
        decorateView.setAlpha(1);
        // The inner panel's height is used for all three layers, so they start exactly one panel
        // height above their resting place.
        float height = this.innerBackground.getHeight();
        this.innerBackground.setTranslationY(-height);
        this.innerLine.setTranslationY(-height);
        this.decorateView.setTranslationY(-height);
        // For a 120 px panel this animates from -120 to 0 over 390 ms after a 160 ms delay; during
        // the delay the layers stay opaque in the raised position.
        ValueAnimator slideDown = ValueAnimator.ofFloat(-height, 0);
        slideDown.addUpdateListener(a -> updateTranslation(a));
        slideDown.setDuration(390);
        slideDown.setStartDelay(160);
        slideDown.start();
    }

    public void playEntrance() {
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(backgroundView, View.ALPHA.getName(), 0, 1);
        alphaIn.setDuration(320);
        alphaIn.start();
        // Hidden until startSlideIn runs, so they do not flash in place before moving up.
        innerBackground.setAlpha(0);
        innerLine.setAlpha(0);
        decorateView.setAlpha(0);
        // Deferred with post so the height is read after this call returns, once the view may have
        // been laid out.
        innerBackground.post(() -> startSlideIn());
    }

    @Override
    public void onThemeChanged(ThemeChangeEvent e) {
        this.backgroundView.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.vitaFrameBg));
        this.innerBackground.setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.vitaPageBg08));
        this.innerLine.setColorFilter(ThemeManager.getInstance().getColor(R.attr.vitaFrameLine), PorterDuff.Mode.SRC_IN);
        this.decorateView.setColorFilter(ThemeManager.getInstance().getColor(R.attr.vitaPageBg09), PorterDuff.Mode.SRC_IN);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            ThemeManager.getInstance().removeListener(this);
        }
    }
}
