/*
 * Extends the broadcast booking accept response with a nullable counter-bid TTL, which stays null
 * until it is set.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding.models

import com.lorvinor.oladriver.communication.response.BroadcastBookingAcceptResponse

class ConfirmBiddingAcceptResponseModel: BroadcastBookingAcceptResponse() {

    var counterBidTtl: Int? = null

}
