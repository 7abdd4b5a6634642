/*
 * Pairs a status string with a Long timestamp; @Keep shields both from code shrinking.
 */
package com.lorvinor.partner.wom.core.ack

import androidx.annotation.Keep

@Keep
data class AckResponse(val status: String, val timestamp: Long)
