/*
 * Derives the amount the driver should collect from the stored completed-booking billing response,
 * choosing the field by car category and whether upfront pricing was honoured.
 */
package com.lorvinor.oladriver.billing

import com.lorvinor.oladriver.communication.response.CompleteBookingResponse_v4
import app.preferences.AppPreferences
import app.preferences.BookingPreferences

object BillingUtility {

    val totalPayableBill: Double
        get() {
            val preferences = AppPreferences.getInstance()
            val bookingPreferences = BookingPreferences.getInstance()
            var agreedBill: Double
            val response: CompleteBookingResponse_v4 = preferences.billingResponse
            // "auto_offline" bookings use the offline agreed bill. Otherwise the adjusted cash
            // figure wins when it is non-zero, and the payable-now total is used only when it is
            // 0.0. For example, with upfront honoured, an adjusted cash of 0.0 and a payable-now
            // of 250 returns 250.
            agreedBill = if (("auto_offline" ==
                        bookingPreferences.bookingDetails.service.carCategory)
            ) {
                response.offlineAgreedBill
            } else {
                if (response.isUpfrontHonoured) {
                    if (response.upfrontAdjustedCashToDriver != 0.0)
                        response.upfrontAdjustedCashToDriver
                    else
                        response.upfrontTotalPayableNow
                } else {
                    if (response.adjustedCashToDriver != 0.0)
                        response.adjustedCashToDriver
                    else
                        response.totalPayableNow
                }
            }
            return agreedBill
        }
}
