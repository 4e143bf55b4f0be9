/*
 * Keeps the app's current theme in a process-wide singleton and applies it to Contexts. init must
 * run first: it stores the handler and persistence, loads the saved theme (or a DefaultTheme when
 * there is no persistence), creates the listener set, applies the theme to the Context and
 * initialises the handler. setTheme then swaps the theme, applies and saves it, refreshes the
 * handler and notifies listeners. Attribute and colour lookups go through the handler, while
 * drawables and resource ids are read from the Context's theme. The tint helpers recolour view
 * backgrounds or images with either a literal colour or a theme attribute.
 */
package com.minovex.common.eventbus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用主题管理
 */
public class ThemeManager {

    /**
     * Null until init runs; getThemeId turns a null theme into id 0.
     */
    private ThemeChangeEvent currentTheme;
    /**
     * Used without a null check by the resolve methods and setTheme, so init must run before any
     * of them.
     */
    private ThemeHandler themeHook;
    private ThemePersistence themeStorage;
    /**
     * Null until init, so addListener and removeListener do nothing when called before it.
     */
    private Set<ThemeListener> listeners;

    public static ThemeManager getInstance() {
        return ThemeManagerHolder.instance;
    }

    private ThemeChangeEvent loadStoredTheme(Context context) {
        if (themeStorage != null) {
            return themeStorage.loadTheme(context);
        } else {
            return new DefaultTheme();
        }
    }

    private int getThemeId(ThemeChangeEvent themeEvent) {
        return themeEvent != null ? themeEvent.getId() : 0;
    }

    private void persistTheme(Context context, ThemeChangeEvent newTheme) {
        if (themeStorage != null) {
            themeStorage.saveTheme(context, newTheme);
        }
    }

    /**
     * Static, so it works without init. On API 21+ a RippleDrawable is recoloured through its
     * first layer, but only when that layer is a GradientDrawable. Any other drawable type is left
     * unchanged, and any exception is only printed.
     */
    public static void setBackgroundTint(View view, int color) {
        try {
            Drawable drawable = view.getBackground();
            // 当有 ripple 时，剥离出其中的背景颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (drawable instanceof RippleDrawable) {
                    RippleDrawable rippleDrawable = (RippleDrawable) drawable;
                    Drawable contentDrawable = rippleDrawable.getDrawable(0);
                    if (contentDrawable instanceof GradientDrawable) {
                        ((GradientDrawable) contentDrawable).setColor(color);
                    }
                } else if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(color);
                }
            } else {
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable) drawable).setColor(color);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(ThemeListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public int resolveAttr(int attrId) {
        return themeHook.resolveAttr(attrId);
    }

    public int resolveColor(Context context, int id) {
        return themeHook.resolveAttr(id);
    }

    public int getColor(int attrId) {
        return resolveAttr(attrId);
    }

    public int getColor(Context context, int attrId) {
        return resolveColor(context, attrId);
    }

    /**
     * The resource id (a drawable, for example) that the theme attribute attrId points to.
     */
    public int getResId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final resource. If the theme lacks the
        // attribute, resourceId stays 0.
        context.getTheme().resolveAttribute(attrId, value, true);
        return value.resourceId;
    }

    public int[] resolveAttrs(Context context, int[] attrIds) {
        return themeHook.resolveAttrs(attrIds);
    }

    public ThemeChangeEvent getCurrentTheme() {
        return currentTheme;
    }

    public int getCurrentThemeId() {
        return getThemeId(currentTheme);
    }

    public Drawable resolveDrawable(Context context, int id) {
        // The current theme is set on the Context first, so the lookup below reads that theme's
        // styles.
        context.setTheme(getThemeId(currentTheme));
        int[] attrs = new int[]{ id };
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs);
        Drawable drawable = null;
        // The loop runs once and reads only index 0, the single requested attribute.
        for (int i = 0; i < 1; i++) {
            drawable = a.getDrawable(i);
        }
        // Recycling returns the TypedArray to its pool, so it must not be read afterwards.
        a.recycle();
        return drawable;
    }

    public void init(Context context, ThemeHandler themeHandler,
            ThemePersistence themeManager) {
        themeHook = themeHandler;
        themeStorage = themeManager;
        // Loaded before applyTheme so that the saved theme is the one applied.
        currentTheme = loadStoredTheme(context);
        listeners = new HashSet<>();
        applyTheme(context);
        themeHandler.init(context);
    }

    public void removeListener(ThemeListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void setTheme(Context context, final ThemeChangeEvent newTheme) {
        // This is a reference comparison: an equal but distinct event object still goes through
        // the full change.
        if (currentTheme == newTheme) {
            return;
        }
        int themeId = getThemeId(newTheme);
        currentTheme = newTheme;

        // The Context is switched before saving, refreshing the handler and notifying listeners,
        // so those steps run with the new theme already applied here.
        context.setTheme(themeId);
        persistTheme(context, newTheme);
        themeHook.refreshTheme(context);
        // HashSet gives no fixed notification order, and a listener added twice is notified once.
        for (ThemeListener listener : listeners) {
            listener.onThemeChanged(newTheme);
        }
    }

    public void tintImage(ImageView view, int color, boolean fromTheme) {
        if (fromTheme) {
            // With fromTheme, color is an attribute id resolved through the handler; otherwise it
            // is used as a literal colour.
            color = resolveColor(view.getContext(), color);
        }
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void applyTheme(Context context) {
        context.setTheme(getThemeId(currentTheme));
    }

    public void tintView(View view, int color, boolean fromTheme) {
        tintViews(new View[]{ view }, color, fromTheme);
    }

    public void tintViews(View[] views, int color, boolean fromTheme) {
        if (fromTheme) {
            // Only the first view's Context is used, so views must be non-empty when fromTheme is
            // true.
            color = resolveColor(views[0].getContext(), color);
        }
        for (View view : views) {
            // The background is tinted. An ImageView's image is used only when the view has no
            // background, and views with neither are skipped.
            Drawable d = view.getBackground();
            if (d == null) {
                if (view instanceof ImageView) {
                    d = ((ImageView) view).getDrawable();
                }
            }
            if (d != null) {
                // SRC_IN keeps the drawable's alpha shape and replaces its colours with the tint.
                d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * The holder idiom creates the instance on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class ThemeManagerHolder {

        private static ThemeManager instance = new ThemeManager();
    }
}
