/*
 * Adds a nullable status, a CityToll list and a map from string keys to integer lists.
 */
package com.lorvinor.oladriver.communication.response

import ui.BaseResponse

class OutstationTollResponse : BaseResponse() {
    var status: String? = null
    var outstationTolls: ArrayList<CityToll>? = null
    var geoHashMap: Map<String, ArrayList<Int>>? = null
}
