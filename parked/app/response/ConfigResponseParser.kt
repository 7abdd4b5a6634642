/*
 * Turns a NetworkResponse into app-level results: parseResponse wraps a successful payload in
 * ConfigData inside ApiSuccess and maps errors to ApiFailure, isSuccess reduces the response to a
 * Boolean, and toResult builds a ReportAddResponse. Each method branches only on whether the
 * response is Success or Error and keeps no state between calls.
 */
package app.response

import app.base.ApiFailure
import app.base.ApiResult
import app.base.ApiSuccess
import app.base.ConfigData
import logging.Logger
import network.NetworkResponse
import sdk.request.ReportAddResponse

class ConfigResponseParser {

    private val tag = "Core_ResponseParser"

    fun parseResponse(response : NetworkResponse) : ApiResult {
        return try{
            when(response){
                is NetworkResponse.Success<*> -> ApiSuccess(data = ConfigData(response.data))
                is NetworkResponse.Error -> ApiFailure()
            }
        }catch (e : Exception){
            Logger.log(1, e) { "$tag parseConfigApiResponse() : " }
            ApiFailure()
        }
    }

fun isSuccess(response : NetworkResponse): Boolean {
    return when (response) {
        is NetworkResponse.Success<*> -> {
            true
        }
        is NetworkResponse.Error -> {
            false
        }
    }
}

/**
 * Unlike isSuccess, an Error whose code is -1 still yields isSuccess = true here, so the two
 * methods can give different answers for the same response.
 */
fun toResult(response: NetworkResponse): ReportAddResponse {
    return when (response) {
        is NetworkResponse.Success<*> -> {
            ReportAddResponse(isSuccess = true)
        }
        is NetworkResponse.Error -> {
            when (response.code) {
                // Error code -1 is reported as a success
                -1 -> ReportAddResponse(isSuccess = true)
                
                else -> ReportAddResponse(isSuccess = false)
            }
        }
    }
}
}
