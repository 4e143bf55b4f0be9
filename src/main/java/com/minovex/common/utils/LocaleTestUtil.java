package com.minovex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.vitastudio.sudoku.R;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Debug aid: reads every string resource under each locale the app's resources offer.
 */
public class LocaleTestUtil {

    /**
     * Throws IllegalStateException naming the first string that is empty in some locale.
     */
    public static void testLocalizations(Activity activity) {
        for (String tag : activity.getAssets().getLocales()) {
            // A fresh copy for each locale, so the activity's own configuration is never changed.
            Configuration config = new Configuration(activity.getResources().getConfiguration());
            config.setLocale(Locale.forLanguageTag(tag));
            Context localized = activity.createConfigurationContext(config);
            // Reflection over the generated R.string fields; each is a static int resource id,
            // read with getInt(null).
            for (Field field : R.string.class.getFields()) {
                try {
                    if (TextUtils.isEmpty(localized.getString(field.getInt(null)))) {
                        // Stops at the first empty string; later fields and locales go unchecked.
                        throw new IllegalStateException("empty string " + field.getName() + " in " + tag);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
