/*
 * Sends a confirm or accept bidding request for a booking and hands the reply to either a
 * BroadcastBookingFragment or a BroadcastBookingManager2. Before building the Volley request, the
 * manager registers itself as a listener on the shared DriverStateMachine. It removes itself after
 * every success or failure callback. A success is forwarded only for request code 118 carrying a
 * ConfirmBiddingAcceptResponseModel, and progress callbacks are only logged.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

import android.content.Context
import androidx.fragment.app.Fragment
import app.booking.BroadcastBookingManager2
import app.config2.DriverStateMachine
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.util.Logger2
import com.lorvinor.oladriver.bottom_sheets.bidding.models.ConfirmBiddingAcceptRequestModel
import com.lorvinor.oladriver.bottom_sheets.bidding.models.ConfirmBiddingAcceptResponseModel
import com.lorvinor.oladriver.communication.response.BookingDetailResponse
import com.lorvinor.oladriver.fragments.BroadcastBookingFragment

/**
 * When the fragment is a BroadcastBookingFragment it receives the results, and
 * kpAutoIntripBcBookingMgr is used only otherwise.
 */
class AutoFlexBiddingApiManager(private val context: Context?,
                                private val fragment: Fragment?,
                                private val kpAutoIntripBcBookingMgr: BroadcastBookingManager2? = null,
                                private val bookingDetailResponse: BookingDetailResponse?
) : DriverStateMachine.ResponseListener {
    /**
     * Method to send confirm/accept bidding
     */
    fun callConfirmBiddingAcceptCall(biddingId: String?, autoAccept: Boolean) {
        // If context is null, nothing is built, registered or sent.
        context?.let {
            val requestModel = ConfirmBiddingAcceptRequestModel(it)
            // Without booking details no request is sent and no listener is registered.
            if (bookingDetailResponse != null) {
                requestModel.apply {
                    bookingId = bookingDetailResponse.bookingId
                    serviceType = bookingDetailResponse.serviceType
                    // When the booking has no allotmentType, the request model keeps its own
                    // value.
                    if (bookingDetailResponse.allotmentType != null) {
                        allotmentType = bookingDetailResponse.allotmentType
                    }
                    this.isAutoAccept = autoAccept
                    // A null biddingId falls back to the booking's suggestedBidId as a string.
                    if (biddingId == null) {
                        this.biddingId = bookingDetailResponse.suggestedBidId.toString()
                    } else {
                        this.biddingId = biddingId
                    }
                }
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json"

                // Registering before the request is created means a reply delivered through
                // DriverStateMachine finds this listener.
                DriverStateMachine.getInstance().addResponseListener(this@AutoFlexBiddingApiManager)
                VolleyCommunicationService(VolleyRequest.Builder().apply {
                    setRequestModel(requestModel)
                    setResponseModel(ConfirmBiddingAcceptResponseModel())
                    setHeaders(headers)
                    // The request id is this instance's hashCode.
                    setRequestId(this@AutoFlexBiddingApiManager.hashCode())
                }.build())
            }
        }
    }


    /**
     * If the fragment is not a BroadcastBookingFragment and no manager was given, the failure is
     * only logged before unsubscribing.
     */
    override fun onResponseFailure(requestCode: Int, errorCode: Int, response: Any?) {
        Logger2.logInfo(TAG, "onResponseFailure")
        if (fragment is BroadcastBookingFragment) {
            fragment.onResponseFailure(requestCode, errorCode, response)
        } else {
            kpAutoIntripBcBookingMgr?.onResponseFailure(requestCode, errorCode, response)
        }
        unsubscribe()
    }

    override fun onResponseSuccess(requestCode: Int, response: Any?) {
        when (requestCode) {
            118 -> {
                Logger2.logInfo(TAG, "onResponseSuccess")
                response?.let {
                    Logger2.logInfo(TAG, "onResponseSuccess response: $it")
                    if (it is ConfirmBiddingAcceptResponseModel) {
                        // For example, a counterBidTtl of 30 goes to onBidConfirmed with the
                        // booking details attached, while 0, a negative value or null goes to
                        // onResponseSuccess.
                        if (fragment != null && fragment is BroadcastBookingFragment) {
                            if (it.counterBidTtl != null) {
                                if (it.counterBidTtl!! > 0) {
                                    it.bookingInfo = bookingDetailResponse
                                    fragment.onBidConfirmed(it)
                                } else {
                                    fragment.onResponseSuccess(requestCode, it)
                                }
                            } else {
                                fragment.onResponseSuccess(requestCode, it)
                            }
                        } else {
                            // Any fragment that is not a BroadcastBookingFragment, or none at all,
                            // sends the result to the manager if one exists.
                            kpAutoIntripBcBookingMgr?.onResponseSuccess(requestCode, it)
                        }
                    }
                }
            }
        }
        // This runs for every request code, including codes other than 118.
        unsubscribe()
    }

    override fun onResponseProgress(requestCode: Int, response: Any?) {Logger2.logInfo(TAG, "onResponseProgress")}

    /**
     * Removes this instance from the DriverStateMachine listeners, and because it is public,
     * callers can also detach it directly.
     */
    fun unsubscribe() {
        DriverStateMachine.getInstance().removeResponseListener(this)
    }

    companion object {
        private const val TAG: String = "AutoFlexBiddingApiManager"
    }
}
