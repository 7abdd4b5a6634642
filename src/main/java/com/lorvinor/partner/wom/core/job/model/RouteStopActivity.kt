/*
 * Holds an id with type, value and description strings, all nullable.
 */
package com.lorvinor.partner.wom.core.job.model

import androidx.annotation.Keep

@Keep
data class RouteStopActivity(
    val id: Long? = 0,
    val type: String? = "",
    val value: String? = "",
    val description: String? = ""
)
