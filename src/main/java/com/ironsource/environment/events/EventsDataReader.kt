package com.ironsource.environment.events

import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONException
import org.json.JSONObject

/**
 * Class handling the data which is being sent in events requests
 */
class EventsDataReader {

    /**
     * Copied once per reader, so the key list passed to getDataByKeys belongs to this reader
     * alone.
     */
    private val eventsKeyList = ArrayList(EventsKeys().keyList)
    private val globalDataReader = GlobalDataReader()

    /**
     * Reads and returns the event request data as [JSONObject]
     */
    @Throws(JSONException::class)
    fun readEventsData(): JSONObject = globalDataReader.getDataByKeys(eventsKeyList)
}
