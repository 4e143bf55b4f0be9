/*
 * Writes a multi-pointer event with full per-pointer detail: a header "action,timestamp," then,
 * for each pointer,
 * ";index,x,y,touchMajor,touchMinor,toolMajor,toolMinor,pressure,size,orientation,toolType".
 * TapAction reads the same field order, so the two must change together.
 */
package com.minovex.activityrecordscreen.encode

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger

/**
 * 描述: 多指触控记录
 */
class ScreenEncoder : RecordEncoder("DD5") {


    override fun encodeData(bean: BaseRecordBean): String {
        try {
            // No event means an empty payload.
            val event = bean.event ?: return ""

            val builder = StringBuilder()
            builder.append(event.action)
            builder.append(",")
            builder.append(bean.timestamp)
            builder.append(",")
            // Pointers are written in index order, from 0 up to pointerCount.
            for (i in 0 until event.pointerCount) {
                builder.append(";")
                // The loop index i is written as the first field of each segment.
                builder.append(i)
                builder.append(",")
                builder.append(event.getX(i))
                builder.append(",")
                builder.append(event.getY(i))
                builder.append(",")
                builder.append(event.getTouchMajor(i))
                builder.append(",")
                builder.append(event.getTouchMinor(i))
                builder.append(",")
                builder.append(event.getToolMajor(i))
                builder.append(",")
                builder.append(event.getToolMinor(i))
                builder.append(",")
                builder.append(event.getPressure(i))
                builder.append(",")
                builder.append(event.getSize(i))
                builder.append(",")
                builder.append(event.getOrientation(i))
                builder.append(",")
                // toolType is written as an int and closes the segment, giving eleven fields per
                // pointer.
                builder.append(event.getToolType(i))
            }

            return builder.toString()
        } catch (e: Exception) {
            // Logged failures return an empty payload.
            Logger.logError("MultiFingerAdvancedUserActionEncode is error : ${e.message}")
        }
        return ""
    }

}
