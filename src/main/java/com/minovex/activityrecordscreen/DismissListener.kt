/*
 * An argumentless callback that FloatingButtonView fires on music-volume changes.
 */
package com.minovex.activityrecordscreen

interface DismissListener {
    fun onDismiss()
}
