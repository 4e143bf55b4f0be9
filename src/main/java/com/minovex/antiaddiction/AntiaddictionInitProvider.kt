/*
 * Runs the anti-addiction usage tracking at process start, using a content provider only for its
 * onCreate hook; every data method returns null or zero. onCreate stops early when the manifest
 * meta-data flag is explicitly false or the stored nonage flag is false. Otherwise it loads
 * today's saved usage into the shared tracker and registers lifecycle callbacks that count started
 * activities. The first start launches a timer that credits usage in fixed steps, and the last
 * stop cancels it and saves the total.
 */
package com.minovex.antiaddiction

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import java.util.Timer
import java.util.TimerTask

class AntiaddictionInitProvider : ContentProvider() {

    /**
     * Serves as the first delay, the repeat interval and the amount credited per tick, so usage
     * grows in 5000 ms steps: a 12 s foreground session gets ticks at 5 s and 10 s, crediting
     * 10000 ms.
     */
    private val PERIOD_MILLIS = 5000L

    private var usageTimer: Timer? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun onCreate(): Boolean {

        val app = context?.applicationContext as Application

        // check enable anti-addiction
        val appInfo = app.packageManager.getApplicationInfo(
            app.packageName, PackageManager.GET_META_DATA
        )
        // A missing meta-data bundle or key gives null or the default true, so only an explicit
        // false turns tracking off.
        if (appInfo.metaData?.getBoolean("enable_anti_addiction", true) == false) {
            return false
        }

        // check is nonage
        if (!AntiaddictionStore.tracker.isNonage(app)) {
            return false
        }

        // restore usage time
        AntiaddictionStore.tracker.restoreDayUseTime(app)

        // register app foreground observer
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            // Counting started activities keeps the timer running across activity switches: A
            // starts (1), B starts (2), A stops (1), so no stop or restart occurs.
            private var startedCount = 0

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityStarted(activity: Activity) {
                startedCount++
                if (startedCount == 1) {
                    startUsageTimer()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                startedCount--
                if (startedCount <= 0) {
                    // Clamping to zero keeps an unmatched stop from leaving a negative count,
                    // which would stop the next start from reaching 1.
                    startedCount = 0
                    stopUsageTimer()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        return false
    }

    fun startUsageTimer() {
        val ctx = context ?: return
        // Zeroes the in-memory total first if the stored day differs from today.
        AntiaddictionStore.tracker.resetIfNewDay(ctx)
        usageTimer = Timer().also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    AntiaddictionStore.tracker.addUseTime(PERIOD_MILLIS)
                }
            }, PERIOD_MILLIS, PERIOD_MILLIS);
        }
    }

    fun stopUsageTimer() {
        usageTimer?.cancel()
        val ctx = context ?: return
        // Saving after the cancel means the stored total includes every tick credited so far.
        AntiaddictionStore.tracker.saveUseTime(ctx)
    }
}
