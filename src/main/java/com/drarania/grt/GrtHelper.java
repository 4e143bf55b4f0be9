/*
 * Static entry points that pass registration, activity tracking and property updates unchanged to
 * the single GrtManager instance.
 */
package com.drarania.grt;

import android.app.Activity;

import java.util.Map;

public class GrtHelper {
    public static void register(InitConfig initConfig) {
        GrtManager.getInstance().register(initConfig);
    }


    public static void trackActivity(Activity activity) {
        GrtManager.getInstance().trackActivity(activity);
    }


    public static void setProperties(Map<String, String> properties) {
        GrtManager.getInstance().setProperties(properties);
    }


}
