/*
 * Tints drawables and recolors the fill of a view's ripple background.
 */
package com.minovex.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtil {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        return tintDrawableWithMutate(drawable, color, false);
    }

    /**
     * Without mutate, the tint goes through the drawable's shared constant state, so other
     * drawables loaded from the same resource can change too. With mutate, this drawable gets its
     * own state first.
     */
    public static Drawable tintDrawableWithMutate(Drawable drawable, int color, boolean mutate) {
        Drawable wrap;
        if (mutate) {
            wrap = DrawableCompat.wrap(drawable.mutate());
        } else {
            wrap = DrawableCompat.wrap(drawable);
        }
        DrawableCompat.setTint(wrap, color);
        return wrap;
    }

    /**
     * Mutates the background so other views sharing it keep their color. The color is set only
     * when layer 0 of a RippleDrawable is a GradientDrawable; any other background is set back
     * unchanged. A null background throws inside the try and is printed.
     */
    public static void setRippleBackgroundColor(View view, int color) {
        try {
            Drawable drawable = view.getBackground();
            drawable = drawable.mutate();
            if (drawable instanceof RippleDrawable) {
                RippleDrawable rippleDrawable = (RippleDrawable) drawable;
                Drawable content = rippleDrawable.getDrawable(0);
                if (content instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) content;
                    gradientDrawable.setColor(color);
                }
            }
            view.setBackground(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
