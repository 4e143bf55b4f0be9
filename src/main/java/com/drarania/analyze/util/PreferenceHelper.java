/*
 * Reads and writes strings in one private SharedPreferences file. The file is opened lazily from
 * the first Context passed to either method and then cached in a static field.
 */
package com.drarania.analyze.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static SharedPreferences prefs;

    public static String getString(Context context, String name, String defValue) {
        if (prefs == null) {
            initPrefs(context);
        }
        return prefs.getString(name, defValue);
    }

    private static void initPrefs(Context context) {
        prefs = context.getSharedPreferences("minovex_analyze", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String name, String val) {
        if (prefs == null) {
            initPrefs(context);
        }
        // apply() writes to disk asynchronously, but later reads through the cached prefs object
        // see the new value at once.
        prefs.edit().putString(name, val).apply();
    }
}
