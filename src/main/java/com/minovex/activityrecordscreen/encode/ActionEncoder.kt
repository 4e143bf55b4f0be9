/*
 * Writes a multi-pointer event as "action,timestamp," followed by ";index,x,y" for each pointer,
 * for example "5,1000,;0,10.0,20.0;1,30.0,40.0"; SwipeAction reads this layout.
 */
package com.minovex.activityrecordscreen.encode

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger

/**
 * 描述: 多指点击 显示记录
 */
class ActionEncoder : RecordEncoder("DD4") {

    override fun encodeData(bean: BaseRecordBean): String {
        try {
            // A bean without an event encodes to an empty payload.
            val event = bean.event ?: return ""

            val builder = StringBuilder()
            builder.append(event.action)
            builder.append(",")
            builder.append(bean.timestamp)
            builder.append(",")
            for (i in 0 until event.pointerCount) {
                builder.append(";")
                // The loop index i is written in the id position.
                builder.append(i)
                builder.append(",")
                builder.append(event.getX(i))
                builder.append(",")
                builder.append(event.getY(i))
            }

            return builder.toString()
        } catch (e: Exception) {
            // Failures yield an empty payload after logging.
            Logger.logError("MultiFingerBasisUserActionEncode is error : ${e.message}")
        }
        return ""
    }

}
