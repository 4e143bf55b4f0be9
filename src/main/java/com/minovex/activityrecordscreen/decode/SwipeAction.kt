/*
 * Rebuilds a multi-pointer MotionEvent from semicolon-separated text: a header "action,timestamp"
 * then one "id,x,y" segment per pointer. For example "5,1000,;0,10.0,20.0;1,30.0,40.0" gives
 * action 5, timestamp 1000 and two pointers. Segment order sets the pointer index.
 */
package com.minovex.activityrecordscreen.decode

import android.annotation.SuppressLint
import android.view.MotionEvent

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger
import com.minovex.activityrecordscreen.bean.multi.MultiFingerBasisRecordBean

/*
用户多指基础操作, "DD4"
 */
class SwipeAction : RecordAction("DD4") {
    @SuppressLint("Recycle")
    override fun decode(data: String): BaseRecordBean? {
        try {
            val action = data.split(";")

            val multiFingerBasisRecordBean = MultiFingerBasisRecordBean()
            //多点触摸
            val pointerProperties: Array<MotionEvent.PointerProperties?> = arrayOfNulls<MotionEvent.PointerProperties>(action.size - 1)
            // There is one slot per segment after the header, so the pointer count is action.size
            // - 1.
            val pointerCoords: Array<MotionEvent.PointerCoords?> = arrayOfNulls<MotionEvent.PointerCoords>(action.size - 1)
            for (i in 1 until action.size) {
                val split = action[i].split(",")
                val pointerCoord = MotionEvent.PointerCoords()
                pointerCoord.x = split[1].toFloat()
                pointerCoord.y = split[2].toFloat()
                pointerCoords[i - 1] = pointerCoord
                val pointerProperty = MotionEvent.PointerProperties()
                // The first field becomes the pointer id; fields after the third are ignored.
                pointerProperty.id = split[0].toInt()
                pointerProperties[i - 1] = pointerProperty
            }
            //多点触摸
            val split = action[0].split(",")
            // In the header, split[0] is the action and split[1] the timestamp; the trailing empty
            // field that ActionEncoder writes is ignored.
            val obtain = MotionEvent.obtain(0, 0, split[0].toInt(), pointerCoords.size, pointerProperties, pointerCoords, 0, 0, 1.0f, 1.0f, 0, 0, 0, 0)
            multiFingerBasisRecordBean.event = obtain
            multiFingerBasisRecordBean.timestamp = split[1].toLong()
            return multiFingerBasisRecordBean
        } catch (e: Exception) {
            // Any parse or index failure is logged and null is returned.
            Logger.logError("MultiFingerBasisUserActionDecode decode error : ${e.message}")
        }
        return null
    }
}
