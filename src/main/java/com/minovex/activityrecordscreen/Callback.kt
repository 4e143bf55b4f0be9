/*
 * A single-method callback delivering one value of type T to its receiver.
 */
package com.minovex.activityrecordscreen

interface Callback<T> {
    fun onResult(value:T)
}
