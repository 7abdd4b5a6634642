/*
 * Forwards the terms and conditions API result. When success is true and responseMessage is
 * non-null, the message is passed on unchanged through delegateSuccess; otherwise
 * delegateFailure(1, null) is raised.
 */
package com.lorvinor.oladriver.handlers

import app.util.Logger2 as AppLog

/**
 * Handler for driver app terms and conditions
 */

class DriverTermsAndConditionsHandler(apiCode: Int, listener: ResponseListener?): BaseResponseHandler() {
    private val tag = "DriverTermsAndConditionsApi"

    init {
        mApiCode = apiCode
        mListener = listener
    }

    override fun handleResponse() {
        AppLog.logInfo(tag, "handleResponse()")
        AppLog.logInfo(tag, "Success: $success")
        AppLog.logInfo(tag, "Response: $responseMessage")
        try {
            if ((success && responseMessage != null))
                delegateSuccess(responseMessage)
            else
                delegateFailure(1, null)
        } catch (e: ClassCastException){
            e.printStackTrace()
            // Code 0 separates a cast error from the plain failure code 1, and this path carries
            // the exception text.
            delegateFailure(0, e.message)
        }
    }

    override fun run() {
        handleResponse()
    }
}
