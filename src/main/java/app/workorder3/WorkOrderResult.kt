/*
 * Outcome of a work order request: the fetched order, or a rejection.
 */
package app.workorder3

import com.lorvinor.partner.wom.core.workorder.model.WorkOrder

sealed class WorkOrderResult {
    class Success(private val order: WorkOrder) : WorkOrderResult()
    object Rejected : WorkOrderResult()
}
