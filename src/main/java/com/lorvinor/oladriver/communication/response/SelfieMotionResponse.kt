/*
 * Fixed read-only defaults for selfie motion settings; unlike the classes beside it, it does not
 * extend BaseResponse.
 */
package com.lorvinor.oladriver.communication.response

class SelfieMotionResponse {
    val selfieMotionLocationInterval: Int = 5000

    val selfieMotionLocationFastestInterval: Int = 4000

    val selfieMotionArDetectionInterval: Int = 1

    val selfieMotionLocationAccuracy: Int = 20

    val selfieMotionLocationSpeed: Float = 1.5f

    val selfieMotionLoadingThreshold: Int = 30
}
