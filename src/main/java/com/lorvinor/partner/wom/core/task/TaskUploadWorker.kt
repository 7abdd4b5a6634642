/*
 * Uploads all stored tasks in one batch through the injected update use case, then deletes the
 * rows matching the timestamps it returns. Dependencies are injected in init, before doWork runs;
 * anything short of a confirmed delete asks WorkManager to retry.
 */
package com.lorvinor.partner.wom.core.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lorvinor.partner.wom.WorkOrderApplication
import app.dao.WorkOrderDao
import javax.inject.Inject
import app.di.session.TaskUpdateUseCase
import app.di.session.UpdateResult
import app.task.toWorkTask

class TaskUploadWorker(appContext: Context, workerParameters: WorkerParameters) :
        CoroutineWorker(appContext, workerParameters) {

    companion object {
        val TAG: String = TaskUploadWorker::class.simpleName!!
    }

    @Inject
    lateinit var taskUpdateUseCase: TaskUpdateUseCase
    @Inject
    lateinit var taskDao: WorkOrderDao

    init {
        WorkOrderApplication.appComponent.inject(this)
    }

    override suspend fun doWork(): Result {
        // A null or empty list means nothing to upload, so the run succeeds.
        val taskList = taskDao.getAllTasks()?:return Result.success()
        if (taskList.isEmpty()) return Result.success()
        val workTasks = taskList.filterNotNull().map { it.toWorkTask() }
        val taskUpdateResponse = taskUpdateUseCase.execute(null, workTasks)
        return when (taskUpdateResponse) {
            is UpdateResult.Synced -> {
                // Without timestamps no rows can be matched for deletion, so the run retries.
                val timestamps = taskUpdateResponse.timestamps ?: return Result.retry()
                val effectedRows = taskDao.deleteByTimestamps(timestamps)
                // Zero deleted rows counts as unconfirmed.
                if (effectedRows > 0) Result.success() else Result.retry()
            }
            is UpdateResult.Failed -> {
                Result.retry()
            }
        }
    }
}
