/*
 * Mutable feed polling settings: retry counts, initial retry delay and frequency, each defaulted.
 */
package com.lorvinor.oladriver.communication.response

data class FeedsConfigResponse(
    var pollingRetryCount: Int = 3,
    var deleteRetryCount: Int = 5,
    var initialRetryDelay: Long = 30,
    var pollingFrequency: Long = 30
)
