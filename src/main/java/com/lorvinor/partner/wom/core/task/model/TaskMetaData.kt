/*
 * Pairs a distance with optional start and end locations for a task.
 */
package com.lorvinor.partner.wom.core.task.model

import androidx.annotation.Keep

@Keep
data class TaskMetaData(val distance: Double,
        val startLoc: TaskLocation?,
        val endLoc: TaskLocation?)
