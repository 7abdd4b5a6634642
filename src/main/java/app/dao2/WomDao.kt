package app.dao2

import androidx.lifecycle.LiveData
import app.model2.WomOrder
import app.model2.WorkOrderStatus
import app.ralviren.WorkJobRecord
import app.task.PendingWomTask
import app.task.TaskType
import app.task.TaskWithWorkOrderAndJob
import app.task.WomTask

/**
 * Room DAO for the work order, its jobs (RalviRen), its tasks and the pending task updates;
 * WomDaoImpl is its generated implementation.
 */
abstract class WomDao {

    abstract suspend fun insertOrder(order: WomOrder): Long

    abstract suspend fun updateOrder(order: WomOrder): Int

    abstract suspend fun deleteOrderById(orderId: String): Int

    abstract suspend fun getOrder(): WomOrder?

    abstract fun getOrderLiveData(): LiveData<WomOrder?>

    abstract suspend fun insertJobs(jobs: List<WorkJobRecord>): List<Long>

    abstract suspend fun updateJob(job: WorkJobRecord): Int

    abstract suspend fun getJobsByWorkOrderId(workOrderId: String): List<WorkJobRecord>

    abstract fun getJobsByWorkOrderIdSync(workOrderId: String): List<WorkJobRecord>

    abstract suspend fun insertTasks(tasks: List<WomTask>): List<Long>

    abstract suspend fun updateTask(task: WomTask): Int

    abstract fun getTasksByWorkOrderIdSync(workOrderId: String): List<WomTask>

    abstract fun getTasksByTypes(taskTypes: Array<TaskType>): TaskWithWorkOrderAndJob?

    abstract fun getTasksByStatuses(statuses: Array<WorkOrderStatus>): TaskWithWorkOrderAndJob?

    abstract suspend fun insertPendingTask(task: PendingWomTask): Long

    abstract suspend fun getPendingTasks(): List<PendingWomTask>

    abstract suspend fun deletePendingTasksByTimestamps(timestamps: List<Long>): Int

    /**
     * Stores the order with its jobs and tasks; WomDaoImpl runs this in one transaction. An order
     * already stored under the same id is updated in place.
     */
    open suspend fun upsertOrder(order: WomOrder) {
        if (insertOrder(order) == -1L) {
            updateOrder(order)
        }
        order.workJobs?.let { insertJobs(it) }
        order.workTasks?.let { insertTasks(it) }
    }
}
