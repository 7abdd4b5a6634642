package com.lorvinor.partner.wom.core.task.model

import androidx.annotation.Keep

/***
 * Additional settings attached to a task.
 */
@Keep
data class Settings(val firstTask: Boolean?)
