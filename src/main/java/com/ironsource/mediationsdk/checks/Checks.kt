/*
 * firstNonNull returns value, or fallbackValue when value is null; checkNotNullWithLog returns
 * false for null after logging errorMsg as an API error.
 */
package com.ironsource.mediationsdk.checks

import com.ironsource.mediationsdk.logger.IronLog

object Checks {
    @JvmStatic
    fun <T> firstNonNull(value: T?, fallbackValue: T?): T? {
        return value ?: fallbackValue
    }

    @JvmStatic
    fun checkNotNullWithLog(`object`: Any?, errorMsg: String): Boolean {
        return if (`object` == null) {
            IronLog.API.error(errorMsg)
            false
        } else {
            true
        }
    }
}
