/*
 * Checks the bidding-accept response on the calling thread and reports it to the listener. A
 * SUCCESS status, ignoring case, gives success. Otherwise it gives failure code 2 with the
 * response when a reason is set, and 4 when none is set or the message has another type. A failed
 * or empty call gives 1, and a cast error gives 0.
 */
package com.lorvinor.oladriver.handlers

import app.util.Logger2
import com.lorvinor.oladriver.bottom_sheets.bidding.models.ConfirmBiddingAcceptResponseModel
import com.lorvinor.oladriver.communication.response.BroadcastBookingAcceptResponse

class AutoFlexBiddingAcceptHandler(mApiCode: Int, mListener: ResponseListener) : BaseResponseHandler(mApiCode, mListener) {
    override fun run() {
        Logger2.logVerbose("Rohan","AutoFlexBiddingAcceptHandler run")
        handleResponse()
    }

    override fun handleResponse() {
        Logger2.logVerbose("Rohan","AutoFlexBiddingAcceptHandler handleResponse responseMessage = $responseMessage");
        try {
            if (success && responseMessage != null) {
                if (responseMessage is ConfirmBiddingAcceptResponseModel) {
                    // Assigning the model to this type requires it to be a
                    // BroadcastBookingAcceptResponse, which is where status and reason are read.
                    val bookingAcceptResponse: BroadcastBookingAcceptResponse =
                        responseMessage as ConfirmBiddingAcceptResponseModel
                    if ("SUCCESS".equals(bookingAcceptResponse.status, true)) {
                        delegateSuccess(bookingAcceptResponse)
                    } else if (bookingAcceptResponse.reason != null) {
                        delegateFailure(2, bookingAcceptResponse)
                    } else {
                        delegateFailure(4, null)
                    }
                } else {
                    delegateFailure(4, null)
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
