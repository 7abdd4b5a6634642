/*
 * Adds amount, payment status, QR id and booking id; private setters make them read-only outside
 * the class.
 */
package com.lorvinor.oladriver.communication.response

import ui.BaseResponse

class QrPaymentPollingResponse : BaseResponse() {
    var amount = 0
        private set
    var paymentStatus: String? = null
        private set
    var qrCodeId: String? = null
        private set
    var bookingId: String? = null
        private set
}
