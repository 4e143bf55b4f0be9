/*
 * Writes a JsonRecordBean's JSON object as text.
 */
package com.minovex.activityrecordscreen.encode

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.bean.multi.JsonRecordBean

class JsonRecordEncoder : RecordEncoder("DD1") {

    override fun encodeData(userData: BaseRecordBean): String {
        // Other bean types give an empty payload, so encode returns "DD1:".
        if (userData !is JsonRecordBean) {
            return ""
        }

        return "${userData.data}"
    }
}
