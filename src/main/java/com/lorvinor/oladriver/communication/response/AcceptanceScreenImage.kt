/*
 * Serializable wrapper holding one optional acceptance-screen image item, possibly null.
 */
package com.lorvinor.oladriver.communication.response

import java.io.Serializable

data class AcceptanceScreenImage(val i0: AcceptanceScreenImageItem?) : Serializable
