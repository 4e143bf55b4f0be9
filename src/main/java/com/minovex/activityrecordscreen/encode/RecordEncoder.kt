/*
 * Base for encoders: encode returns the flag, a colon, then encodeData's payload.
 */
package com.minovex.activityrecordscreen.encode

import com.minovex.activityrecordscreen.bean.BaseRecordBean

abstract class RecordEncoder(private val dataFlag: String) {

    fun encode(userData: BaseRecordBean): String {
        return "$dataFlag:${encodeData(userData)}"
    }

    /**
     * Tells whether this encoder handles the bean, judged by its beanFlag.
     */
    fun matches(userData: BaseRecordBean): Boolean {
        return dataFlag == userData.beanFlag
    }


    protected abstract fun encodeData(bean: BaseRecordBean): String

}
