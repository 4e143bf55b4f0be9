/*
 * Loads the app's typefaces once into static fields, from bundled assets and a font resource, and
 * hands them out through static getters. The getters return null until loadFonts has run with a
 * Context.
 */
package com.minovex.common.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.vitastudio.sudoku.R;

public class FontUtils {

    private static Typeface robotoRegular;
    private static Typeface robotoMedium;
    private static Typeface defaultFont;
    private static Typeface merriweatherBold;
    private static boolean fontsLoaded = false;

    @Nullable
    public static Typeface getRobotoMedium() {
        return robotoMedium;
    }

    public static Typeface getMerriweatherBold() {
        return merriweatherBold;
    }

    @Nullable
    public static Typeface getRobotoRegular() {
        return robotoRegular;
    }

    public static Typeface getDefaultFont() {
        return defaultFont;
    }

    public static Typeface getTypeface() {
        return getDefaultFont();
    }

    public static void loadFonts(Context context) {
        // Later calls return at once. Regular and default are separate Typeface objects made from
        // the same asset. The preference flag is written only while it is still false.
        if (fontsLoaded) return;

        robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        defaultFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        merriweatherBold = ResourcesCompat.getFont(context, R.font.merriweather_bold_700);
        fontsLoaded = true;
        if (!PreferenceUtils.getBoolean(context, "user_font_info", false)) {
            PreferenceUtils.putBoolean(context, "user_font_info", true);
        }
    }
}
