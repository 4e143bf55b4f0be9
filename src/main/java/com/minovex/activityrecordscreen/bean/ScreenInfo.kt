/*
 * Holds screen width, height, density and top safe-area height, and converts them to and from a
 * flat JSON object whose keys match the field names, so toString output can be parsed back by
 * fromJson.
 */
package com.minovex.activityrecordscreen.bean

import org.json.JSONException
import org.json.JSONObject

class ScreenInfo {

    var screenWidth: Int = 0

    var screenHeight: Int = 0

    var screenDensity: Int = 0

    var safeTopHeight: Int = 0

    companion object {

        fun fromJson(jsonObject: JSONObject): ScreenInfo {
            return ScreenInfo().apply {
                // optInt yields 0 for a missing or non-numeric key, so a partial object still
                // parses, with zeros.
                val screenWidth = jsonObject.optInt("screenWidth")
                val screenHeight = jsonObject.optInt("screenHeight")
                val screenDensity = jsonObject.optInt("screenDensity")
                val safeTopHeight = jsonObject.optInt("safeTopHeight")
                this.screenWidth = screenWidth
                this.screenHeight = screenHeight
                this.screenDensity = screenDensity
                this.safeTopHeight = safeTopHeight
            }
        }

    }

    override fun toString(): String {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("screenWidth", screenWidth)
            jsonObject.put("screenHeight", screenHeight)
            jsonObject.put("screenDensity", screenDensity)
            jsonObject.put("safeTopHeight", safeTopHeight)
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Reached only if a put throws JSONException, giving an empty string.
        return ""
    }

}
