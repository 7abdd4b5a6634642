/*
 * Sends a task update through the use case on a supplied coroutine scope and deletes stored
 * entries by their timestamps when the result is Synced. On Failed or any exception, initWork
 * stores the task as pending and queues one background upload that needs a network connection and
 * retries with linear two-minute backoff.
 */
package app.di3

import android.content.Context
import android.util.Log
import androidx.core.util.Supplier
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.dao.WorkOrderDao
import app.di.session.TaskUpdateUseCase
import app.di.session.UpdateResult
import app.mapper.toWomTask
import app.task.toPendingWomTask
import com.lorvinor.partner.wom.core.task.TaskUploadWorker
import com.lorvinor.partner.wom.core.task.model.WorkTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Named

class TaskUpdate(
    private val taskUpdateUseCase: TaskUpdateUseCase,
    private val womTasks: WorkOrderDao,
    @Named("applicationContext") private val context: Supplier<Context>,
    private val scope: Supplier<CoroutineScope>
) {
    private suspend fun initWork(workTask: WorkTask) {
        womTasks.insertTask(workTask.toWomTask().toPendingWomTask())
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workRequest = OneTimeWorkRequest.Builder(TaskUploadWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 2, TimeUnit.MINUTES)
            .addTag(TaskUploadWorker.TAG)
            .build()
        // Cancelling by tag first drops earlier queued uploads, so the new request replaces them
        // rather than adding to them.
        WorkManager.getInstance(context.get()).cancelAllWorkByTag(TaskUploadWorker.TAG)
        WorkManager.getInstance(context.get()).enqueue(workRequest)
    }

    fun updateTask(workTask: WorkTask, tasks: List<WorkTask>?) {
        // With a null scope nothing runs; otherwise the call returns at once and the result is
        // handled inside the coroutine.
        scope.get()?.launch {
            Log.d("TaskUpdate", "updateTask: ")
            try {
                when (val result = taskUpdateUseCase.execute(
                    workTask, tasks
                )) {
                    is UpdateResult.Synced -> {
                        // A null timestamp list ends the coroutine with nothing deleted or
                        // scheduled.
                        val list = result.timestamps ?: return@launch
                        womTasks.deleteByTimestamps(list)
                    }

                    is UpdateResult.Failed -> initWork(workTask)
                }
            } catch (e: Exception) {
                // Exceptions from execute or deleteByTimestamps take the same fallback as Failed.
                initWork(workTask)
            }
        }

    }

    companion object
}
