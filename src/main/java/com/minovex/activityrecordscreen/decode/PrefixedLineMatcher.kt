/*
 * Turns the given text into a JsonRecordBean by parsing it whole as a JSON object.
 */
package com.minovex.activityrecordscreen.decode

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger
import com.minovex.activityrecordscreen.bean.multi.JsonRecordBean

import org.json.JSONObject

class PrefixedLineMatcher : RecordAction("DD1") {
    override fun decode(data: String): BaseRecordBean? {
        try {
            val jsonObject = JSONObject(data)
            val temp = JsonRecordBean()
            temp.data = jsonObject
            return temp
        } catch (e: Exception) {
            // Text that is not a JSON object, such as "[1]", is logged and yields null.
            Logger.logError("UserContextDecode decode error : ${e.message}")
        }
        return null
    }
}
