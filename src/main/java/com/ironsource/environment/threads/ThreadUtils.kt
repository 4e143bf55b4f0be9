/*
 * Routes work three ways. Main-thread posts and cancels use one Handler on the main Looper.
 * Background posts go to a single HandlerThread, started and given its handler when the object
 * initializes, so they run one at a time. Blocking work goes to a lazily built pool. The shorter
 * variants pass a delay of 0.
 */
package com.ironsource.environment.threads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object ThreadUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val backgroundThread = BackgroundHandlerThread("background")
            .apply {
                start()
                createHandler()
            }

    @JvmStatic
    fun createThreadPool(): ThreadPoolExecutor {
        // Core and maximum size both equal the processor count and the queue is unbounded, so
        // surplus tasks wait instead of being rejected.
        return ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors(),
                Long.MAX_VALUE,
                TimeUnit.NANOSECONDS,
                LinkedBlockingQueue<Runnable>()
        )
    }

    @JvmStatic
    fun cancelOnMain(action: Runnable) {
        mainHandler.removeCallbacks(action)
    }

    @JvmStatic
    fun postOnMainDelayed(action: Runnable, delay: Long) {
        mainHandler.postDelayed(action, delay)
    }

    @JvmStatic
    fun postOnBackgroundDelayed(action: Runnable, delay: Long) {
        backgroundThread.postTask(action, delay)
    }

    fun postOnMain(action: Runnable) {
        postOnMainDelayed(action, 0)
    }

    fun postOnBackground(action: Runnable) {
        postOnBackgroundDelayed(action, 0)
    }

    /** Shared pool for work that may block or sleep, so several such tasks run at once. */
    private val executor by lazy { createThreadPool() }

    @JvmStatic
    fun execute(action: Runnable) = executor.execute(action)

    @JvmStatic
    fun post(action: Runnable) = postOnBackground(action)

}
