/*
 * Converts bid options between forms. It parses a payload's message.biddingValues object into
 * BidOption objects, reads and writes a Gson JSON array of BidOption, and looks up a bid amount by
 * bid id.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.communication.response.BookingDetailResponse
import org.json.JSONObject

@Instrumented
class BiddingDataConvertor{
    /**
     * Any missing object or field makes the JSONObject getters throw JSONException, and no partial
     * list is returned.
     */
    private fun parseBids(jsonData: String): List<BidOption> {
        val bids = ArrayList<BidOption>()

        val jsonObject = JSONObject(jsonData)
        val messageObject = jsonObject.getJSONObject("message")
        val biddingValuesObject = messageObject.getJSONObject("biddingValues")

        // Loop through the keys in "biddingValues"
        for (key in biddingValuesObject.keys()) {
            val bidObject = biddingValuesObject.getJSONObject(key)

            // Each key of biddingValues is the bid id, so a non-numeric key throws
            // NumberFormatException.
            val bidId = key.toInt()
            val bidIndex = bidObject.getInt("bidIndex")
            val bidAmount = bidObject.getString("bidAmount")
            // All four fields are required for every entry; none falls back to the BidOption
            // defaults.
            val peakSurcharge = bidObject.getInt("peakSurcharge")
            val peakMultiplier = bidObject.getDouble("peakMultiplier")

            val bid = BidOption(bidId, bidIndex, bidAmount, peakSurcharge, peakMultiplier)
            bids.add(bid)
        }

        return bids
    }

    fun getBidAmountFromBidId(
        bidId: Int,
        bidOptionsData: List<BidOption>
    ): String {
        // An empty list yields "0". An unknown id yields the first option's amount. For example,
        // with ids 3 and 5, asking for 7 returns the amount for id 3.
        if (bidOptionsData.isEmpty()) {
            return "0"
        }
        return bidOptionsData.firstOrNull {
            it.bidId == bidId
        }?.bidAmount ?: bidOptionsData[0].bidAmount
    }

    fun getBidOptionJsonFromString(bidDataArrayString: String?): ArrayList<BidOption> {
        val listType = object : TypeToken<List<BidOption>>() {}.type
        return Gson().fromJson(bidDataArrayString, listType)
    }

    fun getBidOptionsDataFromPayload(payload: String?): List<BidOption> {
        // A null or empty payload gives an empty list and skips parsing.
        return if (payload.isNullOrEmpty()) {
            ArrayList()
        } else {
            parseBids(payload)
        }
    }

    fun getStringFromBidOptionsData(bookingDetailResponse: BookingDetailResponse): String? {
        // Returns null rather than "[]" when the response has no bid options.
        return if (bookingDetailResponse.bidOptions.isNullOrEmpty()) {
            null
        } else {
            val listType = object : TypeToken<List<BidOption>>() {}.type
            Gson().toJson(bookingDetailResponse.bidOptions, listType)
        }
    }

}
