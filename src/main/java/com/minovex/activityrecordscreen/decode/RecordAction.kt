/*
 * Base for decoders: each has a flag and turns one record string into a bean.
 */
package com.minovex.activityrecordscreen.decode

import com.minovex.activityrecordscreen.bean.BaseRecordBean

abstract class RecordAction(val dataFlag: String) {

    fun startsWithFlag(data: String): Boolean{
        return data.startsWith(dataFlag)
    }

    abstract fun decode(data: String): BaseRecordBean?
}
