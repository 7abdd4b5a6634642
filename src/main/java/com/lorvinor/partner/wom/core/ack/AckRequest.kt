package com.lorvinor.partner.wom.core.ack

import androidx.annotation.Keep
import app.sync.AckTracker

// Acknowledgement request
@Keep
class AckRequest(
    val pushType: String,
    val updateType: String,
    val medium: String,
    val requestId: String,
    val validationStatus: String,
    val failureReason: String,
    val responseInfo: ResponseInfo?
) : AckTracker(AckTracker.ValidationAckType.ACK, AckRequest::class.java)
