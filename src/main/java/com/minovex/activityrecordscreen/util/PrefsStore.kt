/*
 * Wraps one private SharedPreferences file named recordData, with a single editor created in init.
 * init must run first: before it, every write does nothing and every read returns null.
 */
package com.minovex.activityrecordscreen.util

import android.content.Context
import android.content.SharedPreferences

object PrefsStore {
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    fun init(context: Context) {
        prefs = context.getSharedPreferences("recordData", Context.MODE_PRIVATE)
        editor = prefs?.edit()
    }

    fun putString(key: String?, value: String) {
        editor?.apply {
            putString(key, value)
            // commit writes to disk synchronously before returning, and the same editor is reused
            // for every put and remove.
            commit()
        }
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return prefs?.getString(key, defaultValue)
    }

    fun putInt(key: String?, value: Int) {
        editor?.apply {
            putInt(key, value)
            commit()
        }
    }

    fun getInt(key: String?, defaultValue: Int): Int? {
        return prefs?.getInt(key, defaultValue)
    }

    fun remove(key: String?) {
        editor?.apply {
            remove(key)
            commit()
        }
    }
}
