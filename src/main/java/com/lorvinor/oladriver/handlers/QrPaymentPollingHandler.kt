/*
 * Maps a QR payment polling result onto listener outcomes by its paymentStatus. PAYMENT_SUCCESSFUL
 * goes to delegateSuccess, FAILURE goes to delegateFailure with code 1 and the response, and
 * PAYMENT_INPROGRESS goes to delegateProgress.
 */
package com.lorvinor.oladriver.handlers

import android.annotation.SuppressLint
import com.lorvinor.oladriver.communication.response.QrPaymentPollingResponse
import app.util.Logger2 as AppLog

@SuppressLint("LongLogTag")
class QrPaymentPollingHandler(apiCode: Int, listener: ResponseListener) : BaseResponseHandler() {
    init {
        mApiCode = apiCode
        mListener = listener
    }

    @SuppressLint("LongLogTag")
    override fun handleResponse() {
        AppLog.logInfo("QrCode", "handleResponse :: Success: $success :: Response: $responseMessage")
        try {
            if (success && responseMessage != null) {
                // The cast throws ClassCastException when the response is not a
                // QrPaymentPollingResponse, and the catch below reports that as code 0.
                val response = responseMessage as QrPaymentPollingResponse
                if ("PAYMENT_SUCCESSFUL" == response.paymentStatus) {
                    delegateSuccess(responseMessage)
                } else if ("FAILURE" == response.paymentStatus) {
                    delegateFailure(1, responseMessage)
                } else if ("PAYMENT_INPROGRESS" == response.paymentStatus) {
                    delegateProgress(responseMessage)
                }
            } else {
                // Code 5 marks an unsuccessful or empty response, apart from code 1 for a reported
                // FAILURE status.
                delegateFailure(5, null)
            }
        } catch (e: ClassCastException) {
            e.printStackTrace()
            delegateFailure(0, null)
        }
    }

    override fun run() {
        handleResponse()
    }
}
