/*
 * Reports the OEM token response to the listener on the calling thread. It reports success only
 * for a successful call whose message is an OemTokenResponseModel with http_code 200. Any other
 * http_code, such as 401, gives code 2. A failed call or a missing or other-typed message gives 1,
 * and a cast error gives 0. Each failure passes the message along, even when it is null.
 */
package com.lorvinor.oladriver.handlers

import app.util.Logger2
import com.lorvinor.oladriver.communication.response.OemTokenResponseModel

class OemTokenFetchHandler(apiCode: Int, listener: ResponseListener) : BaseResponseHandler(apiCode, listener) {

    private val logTag = "OemTokenFetchHandler"

    override fun run() {
        handleResponse()
    }

    override fun handleResponse() {
        Logger2.logDebug(logTag, " handleResponse")
        try {
            if (success && responseMessage != null && responseMessage is OemTokenResponseModel) {
                if (200 == (responseMessage as OemTokenResponseModel).http_code) {
                    Logger2.logDebug(logTag, "calling delegateSuccess")
                    delegateSuccess(responseMessage)
                } else {
                    Logger2.logDebug(logTag, "calling delegateFailure: dapi failed")
                    delegateFailure(2, responseMessage)
                }
            } else {
                Logger2.logDebug(logTag, "calling delegateFailure: response failed")
                delegateFailure(1, responseMessage)
            }
        } catch (e: ClassCastException) {
            Logger2.logDebug(logTag, "calling delegateFailure: class cast exception")
            e.printStackTrace()
            delegateFailure(0, responseMessage)
        }
    }
}
