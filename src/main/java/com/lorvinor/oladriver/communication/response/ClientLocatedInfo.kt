/*
 * Pairs an integer distance buffer with an optional warning message.
 */
package com.lorvinor.oladriver.communication.response

data class ClientLocatedInfo(
    val distanceBuffer: Int,
    val warningMessage: Message?,
)
