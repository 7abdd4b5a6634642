package app.di.session

import com.lorvinor.partner.wom.core.task.api.TaskUpdateRequest
import com.lorvinor.partner.wom.core.task.model.WorkTask

/**
 * Sends a task update together with the stored pending ones. Synced carries the timestamps of the
 * pending updates the backend took, so their stored copies can be deleted.
 */
class TaskUpdateUseCase(private val taskUpdateApi: TaskUpdateApi) {

    suspend fun execute(workTask: WorkTask?, pendingTasks: List<WorkTask>?): UpdateResult {
        return try {
            val response = taskUpdateApi.updateTask(TaskUpdateRequest(workTask, pendingTasks?.toMutableList()))
            if (response.status.equals("success", true)) UpdateResult.Synced(response.requestTimestamps)
            else UpdateResult.Failed
        } catch (e: Exception) {
            UpdateResult.Failed
        }
    }
}

sealed class UpdateResult {
    class Synced(val timestamps: List<Long>?) : UpdateResult()
    object Failed : UpdateResult()
}
