/*
 * A centered text view whose background is a RippleDrawable built around a rounded
 * GradientDrawable. With a background color attribute, the drawable is the ripple's visible
 * content layer. Without one, it becomes the ripple mask, with a theme color and a small fixed
 * radius. setBgColor later recolors the ripple's first layer in place.
 */
package com.minovex.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.minovex.util.DimenUtils;
import com.minovex.common.eventbus.ThemeManager;
import com.vitastudio.sudoku.R;

public class MinovexButton extends MinovexTextView {

    public MinovexButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinovexButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(attrs);
    }

    private void applyStyle(@Nullable AttributeSet attrs) {
        // A button created without attributes gets neither centered gravity nor any background, so
        // setBgColor then finds no background and returns.
        if (attrs == null) return;
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.MinovexButton);
        // Index 1 is the corner radius and index 0 the background color. A color of 0 counts as
        // unset, so an explicit fully transparent black in XML also takes the default branch.
        float radius = t.getDimension(1, 0);
        int bgColor = t.getColor(0, 0);
        t.recycle();
        setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        RippleDrawable rippleDrawable;
        if (bgColor == 0) {
            if (isInEditMode()) {
                drawable.setColor(Color.parseColor("#CC000000"));
            } else {
                drawable.setColor(ThemeManager.getInstance().getColor(R.attr.blackColorAlpha0_8));
            }
            // The default branch replaces any radius from XML with the dp_2 resource.
            drawable.setCornerRadius(DimenUtils.getDimenPixelSizeRounded(getContext(), R.dimen.dp_2));
            // Passed as the mask, the drawable only bounds the ripple to the rounded shape and is
            // not painted as a fill.
            rippleDrawable = new RippleDrawable(ColorStateList.valueOf(getResources().getColor(R.color.black_alpha_10)),
                    null, drawable);
        } else {
            drawable.setColor(bgColor);
            // Passed as content, the drawable is the visible rounded fill beneath the ripple.
            rippleDrawable = new RippleDrawable(ColorStateList.valueOf(getResources().getColor(R.color.black_alpha_10)),
                    drawable, null);
        }
        setBackground(rippleDrawable);
    }

    /**
     * Layer 0 is the visible fill when the button was built with a background color attribute; in
     * the default branch the only layer is the mask.
     */
    public void setBgColor(int bgColor) {
        RippleDrawable rippleDrawable = (RippleDrawable) getBackground();
        if (rippleDrawable == null) {
            return;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) rippleDrawable.getDrawable(0);
        gradientDrawable.setColor(bgColor);
        // The same drawable is put back and the background set again so the view redraws with the
        // new color.
        rippleDrawable.setDrawable(0, gradientDrawable);
        setBackground(rippleDrawable);
    }
}
