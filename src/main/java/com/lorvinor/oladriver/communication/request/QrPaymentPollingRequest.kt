/*
 * Post-login request storing a booking id and QR details privately; context goes only to its base.
 */
package com.lorvinor.oladriver.communication.request

import android.content.Context

class QrPaymentPollingRequest(context: Context, private val bookingId: String, private val paymentQrCodeDetails: PaymentQrCodeDetails) :BaseRequestMessagePostLogin(context) {
}
