/*
 * Writes a single-pointer event as "action,timestamp,x,y", for example "0,1000,10.5,20.0", which
 * is the layout ScrollAction reads.
 */
package com.minovex.activityrecordscreen.encode

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger

/**
 * 描述: 单指点击记录
 */
class TouchEncoder : RecordEncoder("DD2") {


    override fun encodeData(bean: BaseRecordBean): String {

        try {
            val event = bean.event ?: return ""

            // event.x and event.y are the first pointer's coordinates; other pointers are not
            // written.
            return "" +
                    "${event.action}" +
                    "," +
                    "${bean.timestamp}" +
                    "," +
                    "${event.x}" +
                    "," +
                    "${event.y}"

        } catch (e: Exception) {
            // Errors are logged and give an empty payload.
            Logger.logError("SingleFingerBasisUserActionEncode is error : ${e.message}")
        }
        return ""
    }

}
