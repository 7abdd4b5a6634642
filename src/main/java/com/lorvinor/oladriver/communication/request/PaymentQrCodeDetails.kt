/*
 * Three mutable, non-null strings identifying a payment QR code, passed into polling requests.
 */
package com.lorvinor.oladriver.communication.request

data class PaymentQrCodeDetails(
        var clientRequestId: String,
        var imageUrl: String,
        var id: String
)
