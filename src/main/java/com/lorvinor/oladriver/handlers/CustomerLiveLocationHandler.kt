/*
 * Passes the base handler's parsed response straight to the listener. A successful, non-null
 * responseMessage goes to delegateSuccess and anything else goes to delegateFailure with code 1.
 * run only calls handleResponse, so running the handler has the same effect.
 */
package com.lorvinor.oladriver.handlers

import app.util.Logger2 as AppLog

class CustomerLiveLocationHandler(apiCode: Int, listener: ResponseListener?) : BaseResponseHandler() {
    private val tag = CustomerLiveLocationHandler::class.java.simpleName

    init {
        mApiCode = apiCode
        mListener = listener
    }

    override fun handleResponse() {
        AppLog.logInfo(tag, "handleResponse()")
        AppLog.logInfo(tag, "Success: $success")
        AppLog.logInfo(tag, "Response: $responseMessage")
        try {
            if (success && responseMessage != null)
                delegateSuccess(responseMessage)
            else
                delegateFailure(1, null)
        } catch (e: ClassCastException){
            e.printStackTrace()
            delegateFailure(0, e.message)
        }
    }

    override fun run() {
        handleResponse()
    }
}
