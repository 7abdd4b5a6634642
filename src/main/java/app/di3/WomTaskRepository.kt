/*
 * Declares suspending data operations for work-order tasks: reading the current, default or
 * per-type configuration, listing a work order's job records and pending task types, and saving or
 * deleting a task.
 */
package app.di3

import app.task.PendingWomTask
import app.task.TaskType
import app.task.TaskWithWorkOrderAndJob
import app.task.WomTask
import app.ralviren.WorkJobRecord

interface WomTaskRepository {
    suspend fun getConfig(): TaskWithWorkOrderAndJob?
    suspend fun getDefaultConfig(): TaskWithWorkOrderAndJob?
    suspend fun getWorkOrderTasks(workOrderId: String): List<WorkJobRecord>
    suspend fun getTaskTypes(): List<PendingWomTask>
    suspend fun getConfigForType(taskType: TaskType): TaskWithWorkOrderAndJob?
    suspend fun deleteTask(task: WomTask): Boolean
    suspend fun saveTask(task: WomTask): Boolean
}
