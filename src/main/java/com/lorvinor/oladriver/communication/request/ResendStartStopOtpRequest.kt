/*
 * Not a data class; bookingId defaults to a fixed literal.
 */
package com.lorvinor.oladriver.communication.request

import ui.ApiRequest

class ResendStartStopOtpRequest (
        var bookingId: String? = "bookingId",
) : ApiRequest()
