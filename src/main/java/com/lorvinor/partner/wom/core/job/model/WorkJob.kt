package com.lorvinor.partner.wom.core.job.model

import androidx.annotation.Keep

/**
 * @property jobId job id for frontend granting fulfillment
 * @property status status of assignment
 * @property tenant the tenant for which fulfillment is being assigned
 * @property fpJobDetail details for the fulfillment assignment
 */
@Keep
data class WorkJob(
    val jobId: String,
    val status: String,
    val tenant: String? = "",
    val fpJobDetail: JobDetails? = null
)
