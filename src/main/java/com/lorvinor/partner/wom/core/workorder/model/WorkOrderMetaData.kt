/*
 * Holds the optional job config attached to a work order.
 */
package com.lorvinor.partner.wom.core.workorder.model

import androidx.annotation.Keep

@Keep
data class WorkOrderMetaData(
    val config: JobConfig? = null
)
