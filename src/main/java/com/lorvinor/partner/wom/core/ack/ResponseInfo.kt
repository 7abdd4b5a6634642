/*
 * Names one work order by its id and integer version, as AckRequest carries it.
 */
package com.lorvinor.partner.wom.core.ack

import androidx.annotation.Keep

@Keep
data class ResponseInfo(val workOrderId : String, val workOrderVersion : Int)
