/*
 * Base for recording beans: holds a timestamp and touch event, and keeps one shared instance per
 * class name, so every getOrCreate call with the same name returns the same object.
 */
package com.minovex.activityrecordscreen.bean

import android.util.ArrayMap
import android.view.MotionEvent

/**
 * 各个录制记录实体类需要继承
 */
abstract class BaseRecordBean(val beanFlag: String) {

    var timestamp = 0L //时间戳
    var event: MotionEvent? = null //touch事件

    open fun reset() {
        timestamp = 0
        event = null
    }

    companion object {
        //每个录制记录实体类按类名缓存一份单例
        private val pools: ArrayMap<String, BaseRecordBean> by lazy {
            ArrayMap()
        }

        private fun getPool(): ArrayMap<String, BaseRecordBean> {
            return pools
        }

        fun getOrCreate(className: String): BaseRecordBean {
            if (getPool()[className] == null) {
                // Reflection needs the named class to subclass BaseRecordBean and have a public
                // no-arg constructor, otherwise this throws.
                val bean = Class.forName(className).newInstance() as BaseRecordBean
                getPool()[className] = bean
            }
            return getPool()[className]!!
        }
    }

}
