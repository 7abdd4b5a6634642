/*
 * Extends the broadcast booking accept request, passing the context through, and adds a bidding id
 * and an auto-accept flag.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding.models

import android.content.Context

import com.lorvinor.oladriver.communication.request.BroadcastBookingAcceptRequest

class ConfirmBiddingAcceptRequestModel(context: Context): BroadcastBookingAcceptRequest(context) {

    var biddingId: String? = null
    var isAutoAccept: Boolean = false

}
