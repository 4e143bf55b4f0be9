/*
 * Record that carries one JSON object; reset clears it.
 */
package com.minovex.activityrecordscreen.bean.multi

import com.minovex.activityrecordscreen.bean.BaseRecordBean

import org.json.JSONObject

/**
 * 描述: 记录 Json , 数据格式 "DD1"
 */
class JsonRecordBean : BaseRecordBean("DD1") {

    var data: JSONObject? = null

    override fun reset() {
        super.reset()
        data = null
    }

    override fun toString(): String {
        // A null data prints as the text "null".
        return "$data"
    }

}
