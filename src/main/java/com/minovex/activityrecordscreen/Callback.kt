package com.minovex.activityrecordscreen

/**
 * Delivers one value of type T to the caller.
 */
interface Callback<T> {
    fun onValue(value:T)
}
