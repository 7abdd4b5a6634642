/*
 * Declares no members, so only the inherited base response fields exist.
 */
package com.lorvinor.oladriver.communication.response

import ui.BaseResponse

class ResendStartStopOtpResponse : BaseResponse()
