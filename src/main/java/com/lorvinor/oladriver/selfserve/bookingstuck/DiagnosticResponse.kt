/*
 * Holds a response's status, message, state, booking id and flag, each kept as a string.
 */
package com.lorvinor.oladriver.selfserve.bookingstuck

import ui.BaseResponse

data class DiagnosticResponse(
    val status: String,
    val msg: String,
    val state: String,
    val bookingId: String,
    val flag: String
) : BaseResponse()
