package app.jobcancel

import app.validation.WorkOrderRepository
import app.validation.WorkOrderValidator
import com.lorvinor.partner.wom.core.push.jobcancel.JobCancellationPayload

/**
 * Following validations are performed
 * 1) There is an active order and the push pointing to the same
 * 2) There is an updated order, that order should be valid
 */
class JobCancellationValidator(
    private val workOrderRepository: WorkOrderRepository,
    private val workOrderValidator: WorkOrderValidator
) {
    companion object {}

    /**
     * Throws IllegalStateException when there is no current order or the push targets another one.
     * The version must be strictly newer: with current version 3, a push at 3 is rejected and one
     * at 4 passes.
     */
    suspend fun validate(jobCancellationPayload: JobCancellationPayload) {
        val currentOrder = workOrderRepository.fetchCurrentWorkOrder()
            ?: throw java.lang.IllegalStateException("No work order")
        // Order ids are compared ignoring case, so "AB1" and "ab1" count as the same order.
        if (!currentOrder.id.equals(jobCancellationPayload.workOrderId, ignoreCase = true)
            || currentOrder.version >= jobCancellationPayload.workOrderVersion
        ) {
            throw java.lang.IllegalStateException("Serving another workorder - ${currentOrder.id} and version - ${currentOrder.version}")
        }
        // The updated order is checked only when the payload carries one.
        jobCancellationPayload.updatedWorkOrder?.let { workOrderValidator.validate(it) }
    }
}
