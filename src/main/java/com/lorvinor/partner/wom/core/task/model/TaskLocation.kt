/*
 * One location sample: its time, coordinates, fix time and accuracy.
 */
package com.lorvinor.partner.wom.core.task.model

import androidx.annotation.Keep

@Keep
data class TaskLocation(
        val time: Long,
        val latitude: Double,
        val longitude: Double,
        val fixTime: Long,
        val accuracy: Float)
