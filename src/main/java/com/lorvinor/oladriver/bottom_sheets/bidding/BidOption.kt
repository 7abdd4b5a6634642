/*
 * Serializable bid choice holding an id, an index, the amount text, and peak values that default
 * to zero.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

import java.io.Serializable

data class BidOption(
    val bidId: Int,
    val bidIndex: Int,
    val bidAmount: String,
    val peakSurcharge: Int = 0,
    val peakMultiplier: Double = 0.0
) : Serializable
