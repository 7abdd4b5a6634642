/*
 * Holds one task update and optional pending updates; requestTimestamp defaults to the current
 * time in milliseconds when the object is built.
 */
package com.lorvinor.partner.wom.core.task.api

import androidx.annotation.Keep
import com.lorvinor.partner.wom.core.task.model.WorkTask

@Keep
data class TaskUpdateRequest(val taskUpdate: WorkTask?,
        val pendingTaskUpdates: MutableList<WorkTask>?,
        val requestTimestamp: Long = System.currentTimeMillis())
