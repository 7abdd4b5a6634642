/*
 * Extends the base response with one read-only token, initialized to empty.
 */
package com.lorvinor.oladriver.communication.response

import ui.BaseResponse

class SessionTokenApiResponse : BaseResponse() {
    val token: String = ""
}
