/*
 * Reduces a work order to the id-and-version pair that ResponseInfo carries.
 */
package app.ack

import com.lorvinor.partner.wom.core.ack.ResponseInfo
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder

fun WorkOrder.toResponseInfo(): ResponseInfo {
    return ResponseInfo(workOrderId = workOrderId, workOrderVersion = version)
}
