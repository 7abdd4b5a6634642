/*
 * Immutable value of five non-null fields, Serializable so Java serialization can carry it whole.
 */
package com.lorvinor.oladriver.communication.response

import java.io.Serializable

data class QrCodeDetails(
        val clientRequestId: String,
        val imageUrl: String,
        val imageContent: String,
        val id: String,
        val disableCashCollectedTtl: Int) : Serializable
{
}
