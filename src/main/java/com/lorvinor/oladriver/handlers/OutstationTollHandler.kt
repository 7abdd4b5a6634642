/*
 * Stores outstation toll data from the response. run blocks its caller while, on the IO
 * dispatcher, it saves the toll geohash map to booking preferences, turns the city tolls into
 * GeoData saved to billing preferences, then reports success. It gives failure code 1 for a failed
 * or empty call and 0 when the message is not an OutstationTollResponse. handleResponse is empty.
 */
package com.lorvinor.oladriver.handlers

import app.preferences.BillingPreferences
import app.preferences.BookingPreferences
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.billing.GeoData
import com.lorvinor.oladriver.billing.Point
import com.lorvinor.oladriver.communication.response.CityToll
import com.lorvinor.oladriver.communication.response.OutstationTollResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Instrumented
class OutstationTollHandler(apiCode: Int, listener: ResponseListener) : BaseResponseHandler() {
    init {
        mApiCode = apiCode
        mListener = listener
    }

    override fun handleResponse() {

    }

    override fun run() {
        runBlocking {
            withContext(Dispatchers.IO) {
                try {
                    if (success) {
                        val responseMessage = responseMessage
                        if (responseMessage != null) {
                            val outstationTollResponse = responseMessage as OutstationTollResponse
                            BookingPreferences.getInstance()
                                .setTollGeoHashMap(outstationTollResponse.geoHashMap)
                            storeTolls(outstationTollResponse.outstationTolls)
                            delegateSuccess(null)
                        } else {
                            delegateFailure(1, null)
                        }
                    } else {
                        delegateFailure(1, null)
                    }
                } catch (e: ClassCastException) {
                    e.printStackTrace()
                    delegateFailure(0, null)
                }
            }
        }
    }

    /**
     * Groups tolls by name. The first toll of each name creates a GeoData with the next index as a
     * string, and later tolls of that name reuse it. For names A, B, A the indexes are "0", "1",
     * "0". The map gets entries only for the ids of the first A and first B, while the saved toll
     * list keeps all three.
     */
    private fun storeTolls(cityTollList: ArrayList<CityToll>?) {
        // A null list returns before any billing preference is written.
        if (cityTollList == null) {
            return
        }

        var index = 0
        val geoDataList = ArrayList<GeoData>()
        val tollIdToGeoDataMap = HashMap<Int, GeoData>()

        for (cityToll in cityTollList) {
            val tollName = cityToll.name
            var existingData: GeoData? = null
            for (data in geoDataList) {
                if ("GeoData_Toll" == data.category && data.name == tollName) {
                    existingData = data
                    break
                }
            }
            if (existingData == null) {
                val data = GeoData()
                data.category = "GeoData_Toll"
                data.name = tollName
                data.startPoint = parsePoint(cityToll.tollStartPoint)
                data.endPoint = parsePoint(cityToll.tollEndPoint)
                data.refPoint = parsePoint(cityToll.tollReferencePoint)
                data.index = index++.toString()
                tollIdToGeoDataMap[cityToll.id] = data
                geoDataList.add(data)
                existingData = data
            }
            // Every toll, new or repeated, receives its group's index before the toll list is
            // saved.
            cityToll.index = existingData.index
        }
        BillingPreferences.getInstance().saveOutstationTolls(tollIdToGeoDataMap)
        BillingPreferences.getInstance().saveOutstationTollList(cityTollList)
        BillingPreferences.getInstance().saveOutstationGeoDataList(geoDataList)
    }

    /**
     * Parses a toll point string as JSON into a Point through New Relic's instrumented Gson call.
     */
    private fun parsePoint(point: String): Point {
        return GsonInstrumentation.fromJson(Gson(), point, Point::class.java)
    }
}
