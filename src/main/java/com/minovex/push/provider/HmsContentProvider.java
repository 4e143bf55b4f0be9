/*
 * Uses a manifest-declared ContentProvider only for its early onCreate, where it registers
 * activity lifecycle callbacks on the Application. The callbacks keep a running count of started
 * activities, and appIsForeground reports whether that count is above zero. Every data method is
 * an empty answer, so a client that queries, inserts, updates or deletes gets null or 0.
 */
package com.minovex.push.provider;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Start-up hook of the push library (declared in the manifest; the system creates it before the
 * app's first activity). It counts started activities, so that pushes know whether the app is in
 * front. It serves no data.
 */
public class HmsContentProvider extends ContentProvider {

    /**
     * Goes up on each onActivityStarted and down on each onActivityStopped. For example, A
     * started, B started, then A stopped leaves 1, so appIsForeground stays true while B is
     * visible.
     */
    private static int startedActivities;

    public static boolean appIsForeground() {
        return startedActivities > 0;
    }

    @Override
    public boolean onCreate() {
        // The cast relies on the provider's application context being the app's Application
        // object, which owns registerActivityLifecycleCallbacks.
        Application application = (Application) getContext().getApplicationContext();
        // Registering here, before any activity has started, lets the count begin at zero with no
        // start or stop missed.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
        // Returning true reports that the provider loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Every data method returns null or 0 because the provider holds no data.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
