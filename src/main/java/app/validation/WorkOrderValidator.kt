/*
 * Checks an incoming work order before it is accepted. validate runs three checks in order: it
 * compares the order with the stored current work order, checks each job's tenant details, and
 * then merges locally completed tasks into the order before checking task order. Failures surface
 * as IllegalStateException or AssertionError, and the merged copy is what validate returns.
 */
package app.validation

import app.di3.WomTaskRepository
import app.model2.WorkOrderStatus
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder
import kotlinx.coroutines.runBlocking

class WorkOrderValidator(
    private val workOrderRepository: WorkOrderRepository,
    private val taskRepository: WomTaskRepository,
) {
    companion object {
    }

    @Throws(IllegalStateException::class)
    private suspend fun validateOrder(workOrder: WorkOrder) {
        // With no stored current work order, the check passes.
        val currentWorkOrder = workOrderRepository.fetchCurrentWorkOrder() ?: return
        // Rejects a different id, or a stored version newer than the incoming one. Equal versions
        // pass: stored 5 against incoming 4 throws, but 5 against 5 passes.
        if (currentWorkOrder.id != workOrder.workOrderId || currentWorkOrder.version > workOrder.version) {
            throw IllegalStateException("Serving another workorder - ${currentWorkOrder.id} and version - ${currentWorkOrder.version}")
        }
    }

    @Throws(AssertionError::class)
    private fun validateTaskSequence(workOrder: WorkOrder): WorkOrder {
        // Once a task with status "NEW" is seen, any later "completed" task throws. So NEW then
        // completed fails, while completed then NEW passes, and the string compares are
        // case-sensitive.
        var checkIfPendingTaskExist = false
        workOrder.tasks!!.forEach { workTask ->
            if (workTask.status == "NEW") checkIfPendingTaskExist = true
            if (workTask.status == "completed" && checkIfPendingTaskExist)
                throw AssertionError("Invalid task sequence")
        }
        return workOrder
    }

    @Throws(AssertionError::class)
    private fun validateJobs(workOrder: WorkOrder): WorkOrder {
        workOrder.jobMap.keys.forEach { job ->
            val workJob = workOrder.jobMap[job]!!
            // Each of the three known tenants requires fpJobDetail to be set, and any other tenant
            // is rejected.
            when (workJob.tenant) {
                "CITY_TAXI" ->
                    if (workJob.fpJobDetail == null) throw AssertionError("Missing required city-taxi job details")
                "FOOD_PANDA" ->
                    if (workJob.fpJobDetail == null) throw AssertionError("Missing required food-panda job details")
                "ELECTRIC" ->
                    if (workJob.fpJobDetail == null) throw AssertionError("Missing required electric job details")
                else -> throw AssertionError("Invalid tenant")
            }
        }
        return workOrder
    }

    suspend fun validate(workOrder: WorkOrder): WorkOrder = this.let {
        validateOrder(workOrder)
        validateJobs(workOrder)
        // The sequence check sees the merged tasks, so local completions count toward the ordering
        // rule.
        validateTaskSequence(updatedCompletedTasks(workOrder))
    }

    // Replaces each task with its locally completed copy, when one exists.
    private suspend fun updatedCompletedTasks(workOrder: WorkOrder) =
        run {
            val localCompletedTasks = taskRepository.getTaskTypes()
            WorkOrder(
                workOrderId = workOrder.workOrderId,
                status = workOrder.status,
                version = workOrder.version,
                workOrderStartTime = workOrder.workOrderStartTime,
                workOrderEndTime = workOrder.workOrderEndTime,
                jobMap = workOrder.jobMap,
                tasks = workOrder.tasks?.map {
                    // The first local task matching taskId, jobId and completed status replaces
                    // the incoming task, and otherwise the original is kept.
                    localCompletedTasks.find { task ->
                        task?.taskId == it.taskId && task.jobId == it.jobId && task.status.status == WorkOrderStatus.COMPLETED.status
                    }?.toWorkTask() ?: it
                },
                metadata = workOrder.metadata
            )
        }
}
