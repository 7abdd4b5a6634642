package com.lorvinor.partner.wom.core.task.model

import androidx.annotation.Keep

/***
 * This is single generic type of task.
 */
@Keep
data class WorkTask(val taskId: String,
        val taskVersion: Int,
        val jobId: String,
        val workOrderId: String?,
        val workOrderVersion: Int?,
        val status: String,
        val timestamp: Long?,
        val taskType: String,
        val responseInfo: TaskMetaData?,
        val nextTaskId: String?,
        val settings: Settings?)
