/*
 * Rebuilds a multi-pointer MotionEvent with full per-pointer detail from semicolon-separated text.
 * Each pointer segment holds eleven comma fields: id, x, y, touchMajor, touchMinor, toolMajor,
 * toolMinor, pressure, size, orientation, toolType, in the same order ScreenEncoder writes them.
 */
package com.minovex.activityrecordscreen.decode

import android.annotation.SuppressLint
import android.view.MotionEvent

import com.minovex.activityrecordscreen.bean.BaseRecordBean
import com.minovex.activityrecordscreen.Logger
import com.minovex.activityrecordscreen.bean.multi.MultiFingerAdvancedRecordBean

class TapAction : RecordAction("DD5") {
    @SuppressLint("Recycle")
    override fun decode(data: String): BaseRecordBean? {
        try {
            //首段: action,时间戳; 其余每段: 一个触点的数据
            val action = data.split(";")
            val multiFingerAdvancedRecordBean = MultiFingerAdvancedRecordBean()
            //多点触摸
            val pointerProperties: Array<MotionEvent.PointerProperties?> = arrayOfNulls<MotionEvent.PointerProperties>(action.size - 1)
            // Arrays are sized to the number of pointer segments, so segment i lands at index i -
            // 1.
            val pointerCoords: Array<MotionEvent.PointerCoords?> = arrayOfNulls<MotionEvent.PointerCoords>(action.size - 1)
            for (i in 1 until action.size) {
                // A segment with fewer than eleven fields throws here and the whole record is
                // dropped.
                val split = action[i].split(",")
                val pointerCoord = MotionEvent.PointerCoords()
                pointerCoord.x = split[1].toFloat()
                pointerCoord.y = split[2].toFloat()
                pointerCoord.touchMajor = split[3].toFloat()
                pointerCoord.touchMinor = split[4].toFloat()
                pointerCoord.toolMajor = split[5].toFloat()
                pointerCoord.toolMinor = split[6].toFloat()
                pointerCoord.pressure = split[7].toFloat()
                pointerCoord.size = split[8].toFloat()
                pointerCoord.orientation = split[9].toFloat()
                pointerCoords[i - 1] = pointerCoord
                val pointerProperty = MotionEvent.PointerProperties()
                pointerProperty.id = split[0].toInt()
                // toolType is the eleventh field, parsed as an int like the id.
                pointerProperty.toolType = split[10].toInt()
                pointerProperties[i - 1] = pointerProperty
            }

            //多点触摸
            val split = action[0].split(",")
            // Only the action, pointers and coordinates come from the text; times, meta and button
            // state, device, edge flags, source and flags are 0, and both precisions are 1.0.
            val obtain = MotionEvent.obtain(0, 0, split[0].toInt(), pointerCoords.size, pointerProperties, pointerCoords, 0, 0, 1.0f, 1.0f, 0, 0, 0, 0)
            multiFingerAdvancedRecordBean.event = obtain
            multiFingerAdvancedRecordBean.timestamp = split[1].toLong()
            return multiFingerAdvancedRecordBean
        } catch (e: Exception) {
            // Errors are logged, and null tells the caller nothing was decoded.
            Logger.logError("MultiFingerAdvancedUserActionDecode decode error : ${e.message}")
            return null
        }
    }

}
