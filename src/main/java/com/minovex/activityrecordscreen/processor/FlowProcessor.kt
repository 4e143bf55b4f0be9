/*
 * Controls replay of a recorded-action file: process loads it with a listener, then start, pause,
 * resume and flush schedule the current item, and release frees it.
 */
package com.minovex.activityrecordscreen.processor

import com.minovex.activityrecordscreen.manager.ShowUserScreenActionManager

import java.io.File

interface FlowProcessor {

    /**
     * 开始
     */
    fun start()

    /**
     * 恢复，重新发送当前数据
     */
    fun resume()

    /**
     * 暂停
     */
    fun pause()

    /**
     * 释放
     */
    fun release()

    /**
     * 刷新
     */
    fun flush()

    /**
     * 加载处理
     * @param file 文件
     */
    fun process(file: File?, listener: ShowUserScreenActionManager.RecordActionListener)
}
