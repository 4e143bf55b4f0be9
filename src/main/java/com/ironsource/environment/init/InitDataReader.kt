/*
 * Builds the init payload as a JSONObject by asking GlobalDataReader for the InitKeys keys, which
 * are copied into the reader's own list.
 */
package com.ironsource.environment.init

import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONException
import org.json.JSONObject

class InitDataReader{

    private val initKeyList = ArrayList(InitKeys().keyList)
    private val globalDataReader = GlobalDataReader()

    @Throws(JSONException::class)
    fun readInitData(): JSONObject = globalDataReader.getDataByKeys(initKeyList)
}
