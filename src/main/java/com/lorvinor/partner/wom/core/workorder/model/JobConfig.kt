/*
 * Holds job settings as nullable strings, covering help calling and the pickup and delivery
 * warning times and texts.
 */
package com.lorvinor.partner.wom.core.workorder.model

import androidx.annotation.Keep

/**
 * Every field except helpCallingNumber defaults to an empty string, so helpCallingNumber is the
 * only argument a caller must pass.
 */
@Keep
data class JobConfig(
    val isHelpCallingEnabled: String? = "",
    val helpCallingNumber: String?,
    val pickupWarningTimeMax: String? = "",
    val pickupWarningTimeMid: String? = "",
    val pickupWarningTimeMidText: String? = "",
    val pickupWarningTimeEndText: String? = "",
    val deliverWarningTimeMax: String? = "",
    val deliverWarningTimeMid: String? = "",
    val deliverWarningTimeMidText: String? = "",
    val deliverWarningTimeEndText: String? = ""
)
