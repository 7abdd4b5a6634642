/*
 * Base type for push handlers that turn a payload into an optional WorkOrder.
 */
package push

import com.lorvinor.partner.wom.core.workorder.model.WorkOrder

abstract class PushHandler {
    @Throws(Exception::class)
    abstract suspend fun handle(payload: String) : WorkOrder?
}
