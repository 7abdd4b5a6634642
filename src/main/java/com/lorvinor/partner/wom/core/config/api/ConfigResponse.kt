/*
 * Carries a config reply; workOrderId and syncIntervals may be null, other fields may not.
 */
package com.lorvinor.partner.wom.core.config.api

import androidx.annotation.Keep
import app.di2.Interval

@Keep
data class ConfigResponse (
    val status : String,
    val workOrderId : String?,
    val workOrderVersion : Int,
    val intervals: Interval,
    val syncIntervals : Map<String, Set<String>>?
)
