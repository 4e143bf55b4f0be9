/*
 * A HandlerThread that runs delayed tasks on its own looper; call createHandler after start(),
 * since postTask does nothing while handler is null.
 */
package com.ironsource.environment.threads

import android.os.Handler
import android.os.HandlerThread

class BackgroundHandlerThread(
        name: String

) : HandlerThread(name) {

    private var handler: Handler? = null

    fun createHandler() {
        handler = Handler(looper)
    }

    fun postTask(task: Runnable, delay: Long) {
        handler?.postDelayed(task, delay)
    }
}
