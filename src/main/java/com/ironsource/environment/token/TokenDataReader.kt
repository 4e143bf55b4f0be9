/*
 * Builds the token payload from the TokenKeys list through GlobalDataReader's static lookup, then
 * replaces its "md" object with MediationDataAmender's result. addMediationData edits and returns
 * the same JSONObject, leaving it unchanged when amend returns null.
 */
package com.ironsource.environment.token

import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONException
import org.json.JSONObject

class TokenDataReader {

    @JvmField
    val tokenKeys =  TokenKeys.keys()
    private val globalDataReader = GlobalDataReader()

    @Throws(JSONException::class)
    fun readTokenData(): JSONObject = addMediationData(GlobalDataReader.getDataByKeyArray(tokenKeys))

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun addMediationData(event: JSONObject): JSONObject {
            com.ironsource.environment.mediation.MediationDataAmender.amend(event.optJSONObject("md"))?.let { amendedMediationData ->
                event.put("md", amendedMediationData)
            }

            return event
        }
    }

}
