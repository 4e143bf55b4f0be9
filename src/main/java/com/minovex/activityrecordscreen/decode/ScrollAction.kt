/*
 * Rebuilds a single-pointer MotionEvent from "action,timestamp,x,y" text; for example
 * "0,1000,10.5,20.0" gives action 0 at (10.5, 20.0) with timestamp 1000.
 */
package com.minovex.activityrecordscreen.decode

import android.annotation.SuppressLint
import android.view.MotionEvent

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger
import com.minovex.activityrecordscreen.bean.multi.SingleFingerBasisRecordBean

/*
用户单指基础操作, "DD2"
 */
class ScrollAction : RecordAction("DD2") {
    /**
     * The obtained event is kept on the bean and not recycled here.
     */
    @SuppressLint("Recycle")
    override fun decode(data: String): BaseRecordBean? {
        try {
            val performedTouchBean = data.split(",")
            //单点触摸
            val singleFingerBasisRecordBean = SingleFingerBasisRecordBean()
            // Down and event times are 0; the real time lives only in the bean's timestamp.
            val obtain = MotionEvent.obtain(
                    0, 0, performedTouchBean[0].toInt(), performedTouchBean[2].toFloat(),
                    performedTouchBean[3].toFloat(), 0
            )
            singleFingerBasisRecordBean.event = obtain
            singleFingerBasisRecordBean.timestamp = performedTouchBean[1].toLong()
            return singleFingerBasisRecordBean
        } catch (e: Exception) {
            // Too few fields or a non-numeric one ends here as null.
            Logger.logError("SingleFingerBasisUserActionDecode decode error : ${e.message}")
            return null
        }

    }
}
