/*
 * A push handler that turns a JSON work-order payload into a stored order. handle parses the
 * payload with the injected Moshi, validates it, maps it with WomOrderMapper and saves the result
 * through the repository. It then returns the validated order, not the mapped one. The
 * dependencies are injected in init from the application component, so they are set before any
 * call to handle. That component must already exist when the handler is constructed.
 */
package app.workorder4

import app.mapper.WomOrderMapper
import push.PushHandler
import app.validation.WorkOrderRepository
import app.validation.WorkOrderValidator
import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import javax.inject.Inject

class WorkOrderCreateHandler : PushHandler() {

    @Inject
    lateinit var moshi: Moshi

    @Inject
    lateinit var workOrderValidator: WorkOrderValidator

    @Inject
    lateinit var workOrderRepository: WorkOrderRepository

    private fun parseWorkOrder(payload: String): WorkOrder {
        val adapter: JsonAdapter<WorkOrder> = moshi.adapter(WorkOrder::class.java)
        val workOrder: WorkOrder? = adapter.fromJson(payload)
        // A payload that is the JSON literal null makes Moshi return null, which is rejected here.
        // Malformed JSON throws from fromJson itself.
        if (workOrder == null) {
            throw IllegalArgumentException("Invalid payload : $payload")
        }
        return workOrder
    }

    override suspend fun handle(payload: String): WorkOrder {
        val workOrder: WorkOrder = parseWorkOrder(payload)
        val validatedWorkOrder = workOrderValidator.validate(workOrder)
        val womOrder = WomOrderMapper.toWomOrder(validatedWorkOrder)
        workOrderRepository.saveWorkOrder(womOrder)
        return validatedWorkOrder
    }

    init {
        WorkOrderApplication.appComponent.inject(this)
    }
}
