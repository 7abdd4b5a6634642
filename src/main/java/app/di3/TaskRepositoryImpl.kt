/*
 * Stores work-order tasks through the DAO and moves each one from NEW to STARTED to COMPLETED,
 * recording distance, location and a timestamp at each step. deleteTask moves a NEW task to
 * STARTED and stores the running distance total as a baseline. saveTask later subtracts that
 * baseline, marks the task COMPLETED, links the next NEW task and hands the result to TaskUpdate
 * for syncing. The status and task-type lookups run on the IO dispatcher.
 */
package app.di3

import androidx.core.util.Supplier
import app.dao.WorkOrderDao
import app.metrics.WorkOrderAnalytics
import app.model2.WorkOrderStatus
import app.model2.WorkOrderStatus.COMPLETED
import app.model2.WorkOrderStatus.NEW
import app.model2.WorkOrderStatus.STARTED
import app.task.PendingWomTask
import app.task.TaskType
import app.task.TaskWithWorkOrderAndJob
import app.task.WomTask
import app.task.WomTaskLocation
import app.task.WomTaskMetaData
import app.task.fromOlaLocation
import app.task.toWorkTask
import app.ralviren.WorkJobRecord
import com.lorvinor.partner.wom.framework.location.CustomLocationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TaskRepositoryImpl(
    private val taskDao: WorkOrderDao,
    private val taskUpdate: TaskUpdate,
    private val locationProvider: CustomLocationProvider,
    private val instrumentation: WorkOrderAnalytics,
    /**
     * lambda to fetch current distance value
     */
    private val distanceSupplier: Supplier<Float>
) : WomTaskRepository {

    private suspend fun getTaskByStatus(status: Array<WorkOrderStatus>): TaskWithWorkOrderAndJob? =
        taskDao.queryByStatus(status)

    /**
     * Looks up a task in NEW state; saveTask uses it to choose the next task id.
     */
    override suspend fun getConfig(): TaskWithWorkOrderAndJob? =
        withContext(Dispatchers.IO) {
            getTaskByStatus(arrayOf(NEW))
        }

    override suspend fun getTaskTypes(): List<PendingWomTask> =
        taskDao.getAllTasks()

    override suspend fun getWorkOrderTasks(workOrderId: String): List<WorkJobRecord> =
        taskDao.getJobsFor(workOrderId)

    override suspend fun saveTask(task: WomTask): Boolean =
        withContext(Dispatchers.IO) {
            // error throws IllegalStateException before the try below, so a task that is not
            // STARTED reaches the caller as an exception, not as false.
            if (task.status != STARTED) {
                error("Task is not in $STARTED state,Current state : ${task.status}")
            }
            val currentDistance = distanceSupplier.get().toDouble() //current moving total
            val lastDistance = task.responseInfo?.distance ?: 0.0
            // This is the distance since the task started. If deleteTask stored 4.0 and the total
            // is now 12.5, relDistance is 8.5. With no stored value, the whole total is used.
            val relDistance = currentDistance - lastDistance
            val nextTask = getConfig()
            // Stays null when no NEW task is found.
            task.nextTaskId = nextTask?.task?.taskId
            task.timestamp = System.currentTimeMillis()//set new time stamp when updating
            task.status = COMPLETED // mark task as completed
            (task.responseInfo ?: WomTaskMetaData())
                .also {
                    it.distance = relDistance
                    it.endLoc = WomTaskLocation.fromOlaLocation(locationProvider.getCurrentLocation())
                }.let { task.responseInfo = it }       // metadata update in task
            // Logged before the save is tried, so it is recorded even when the update below fails.
            instrumentation.logTaskOverview(task.toWorkTask(), COMPLETED.status)
            return@withContext try {
                taskDao.updateTask(task)
                // Only exceptions from the DAO calls or from starting the sync turn into false,
                // because TaskUpdate runs the sync in its own coroutine. Null entries from
                // getAllTasks are dropped.
                taskUpdate.updateTask(
                    task.toWorkTask(),
                    taskDao.getAllTasks()
                        .mapNotNull { it?.toWorkTask() }
                )
                true
            } catch (e: Exception) {
                false
            }
        }

    override suspend fun deleteTask(task: WomTask): Boolean =
        withContext(Dispatchers.IO) {
            if (task.status != NEW) {
                error("Task in ${task.status} state.required $NEW")
            }
            task.status = STARTED       //mark as started
            task.timestamp = System.currentTimeMillis()     //update timestamp to current one
            (task.responseInfo ?: WomTaskMetaData())
                .also {
                    // Stores the current running total as the baseline that saveTask subtracts
                    // later.
                    it.distance = distanceSupplier.get().toDouble()

                    it.startLoc = WomTaskLocation.fromOlaLocation(locationProvider.getCurrentLocation())
                }.let { task.responseInfo = it }       // metadata update in task
            // Returns true only when updateTask reports a positive count; DAO exceptions are not
            // caught here.
            taskDao.updateTask(task) > 0
        }

    override suspend fun getConfigForType(taskType: TaskType): TaskWithWorkOrderAndJob? =
        withContext(Dispatchers.IO) {
            taskDao.queryByTaskTypes(arrayOf(taskType))
        }

    override suspend fun getDefaultConfig(): TaskWithWorkOrderAndJob? = withContext(Dispatchers.IO) {
        getTaskByStatus(arrayOf(STARTED))
        getTaskByStatus(arrayOf(STARTED))
    }
}
