/*
 * Holds a status string and an optional list of request timestamps.
 */
package com.lorvinor.partner.wom.core.task.api

import androidx.annotation.Keep

@Keep
data class TaskUpdateResponse(val status: String, val requestTimestamps: MutableList<Long>?)
