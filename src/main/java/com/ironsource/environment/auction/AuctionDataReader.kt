package com.ironsource.environment.auction

import com.ironsource.mediationsdk.GlobalDataReader
import org.json.JSONException
import org.json.JSONObject

/**
 * Class handling the data which is being sent in auction requests
 */
class AuctionDataReader {

    /**
     * Copied once per reader, so the key list passed to getDataByKeys belongs to this reader
     * alone.
     */
    private val auctionKeyList = ArrayList(AuctionKeys().keyList)
    private val globalDataReader = GlobalDataReader()

    /**
     * Reads and returns auction request data as [JSONObject]
     */
    @Throws(JSONException::class)
    fun readAuctionData(): JSONObject {
        val auctionPayload = globalDataReader.getDataByKeys(auctionKeyList)
        // "md" is replaced only when the amender returns non-null. Otherwise the payload keeps its
        // original entry.
        com.ironsource.environment.mediation.MediationDataAmender.amend(
            auctionPayload.optJSONObject("md")
        )?.let { amendedMediationData ->
            auctionPayload.put(
                "md",
                amendedMediationData
            )
        }
        return auctionPayload
    }
}
