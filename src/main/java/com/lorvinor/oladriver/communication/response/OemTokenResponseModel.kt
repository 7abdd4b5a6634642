/*
 * Extends the base response with a single read-only token, initialized empty.
 */
package com.lorvinor.oladriver.communication.response

import ui.BaseResponse

class OemTokenResponseModel : BaseResponse() {
    val token: String = ""
}
