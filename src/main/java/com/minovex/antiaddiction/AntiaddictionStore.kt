/*
 * Holds one process-wide daily usage total in memory and one lazily created preferences file, both
 * reached through the tracker. Days are whole multiples of 86400000 ms since the epoch, so a day
 * boundary falls at UTC midnight. The dispatch methods forward to notify methods that do nothing
 * here.
 */
package com.minovex.antiaddiction

import android.content.Context
import android.content.SharedPreferences

object AntiaddictionStore {

    val tracker = UsageTracker()

    private var dayUseTime: Long = 0

    private var prefs: SharedPreferences? = null

    class UsageTracker internal constructor() {

        /**
         * Only the first context builds the cached preferences; later contexts are ignored.
         */
        private fun getPreferences(context: Context): SharedPreferences {
            if (prefs == null) {
                prefs = context.getSharedPreferences(
                    "anti-addiction-preferences",
                    Context.MODE_PRIVATE
                )
            }
            return prefs!!
        }

        private fun loadDayUseTime(context: Context): Long {
            val prefs = getPreferences(context)
            // Running the reset before the read makes a total stored on an earlier day read as 0.
            resetIfNewDay(context)
            return prefs.getLong("toDayUseTime", 0)
        }

        fun addUseTime(amount: Long) {
            dayUseTime += amount
        }

        fun resetIfNewDay(context: Context) {
            val prefs = getPreferences(context)
            // A never-saved date reads as 0, giving day 0, which differs from today, so the first
            // call stores the current time and zero usage.
            val lastSaveDay = prefs.getLong("toDayDate", 0) / (24 * 60 * 60 * 1000L)
            val now = System.currentTimeMillis() / (24 * 60 * 60 * 1000L)
            if (lastSaveDay == now) {
                return
            }
            // reset
            dayUseTime = 0
            val editor = prefs.edit()
            editor.putLong("toDayDate", System.currentTimeMillis())
            editor.putLong("toDayUseTime", 0)
            editor.apply()
        }

        fun restoreDayUseTime(context: Context) {
            dayUseTime = loadDayUseTime(context)
        }

        fun isNonage(context: Context): Boolean {
            val app = context.applicationContext
            // Defaults to true, so tracking applies unless this key was stored as false.
            return getPreferences(app).getBoolean("antiaddiction-nonage", true)
        }

        fun dispatchStart(delay: Int) {
            notifyStart(delay)
        }

        fun dispatchStop(min: Int) {
            notifyStop(min)
        }

        fun saveUseTime(context: Context) {
            getPreferences(context).edit().putLong("toDayUseTime", dayUseTime).apply()
            // If the day has changed, this reset overwrites the total just written with 0 and
            // zeroes the in-memory counter.
            resetIfNewDay(context)
        }
    }

    /**
     * Exposed to Java callers as static methods on the object.
     */
    @JvmStatic
    fun notifyStart(delay: Int) {}

    @JvmStatic
    fun notifyStop(min: Int) {}
}
