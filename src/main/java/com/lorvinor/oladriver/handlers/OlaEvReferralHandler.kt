/*
 * Sends the EV referral response to the listener without checking its type. Any non-null message
 * on a successful call is a success, and anything else gives code 1. A ClassCastException gives
 * code 0 with the exception's message as payload.
 */
package com.lorvinor.oladriver.handlers

import app.util.Logger2

/**
 * Handler for OLA EV referral network operation
 */
class OlaEvReferralHandler(apiCode: Int, listener: ResponseListener?) : BaseResponseHandler() {
    private val logTag = "OlaEvReferralHandler"

    init {
        mApiCode = apiCode
        mListener = listener
    }

    override fun run() {
        handleResponse()
    }

    override fun handleResponse() {
        Logger2.logInfo(logTag, "handleResponse()")
        Logger2.logInfo(logTag, "Success: $success")
        Logger2.logInfo(logTag, "Response: $responseMessage")
        try {
            if (success && responseMessage != null) {
                delegateSuccess(responseMessage)
            } else {
                delegateFailure(1, null)
            }
        } catch (e: java.lang.ClassCastException) {
            e.printStackTrace()
            delegateFailure(0, e.message)
        }
    }

}
