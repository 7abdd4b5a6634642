/*
 * Serializable value holding a single tag string for an acceptance-screen image.
 */
package com.lorvinor.oladriver.communication.response

import java.io.Serializable

data class AcceptanceScreenImageItem(
    val tag: String
) : Serializable
