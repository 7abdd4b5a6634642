/*
 * Runs BookingCompleteTask synchronously for the "source" string in the input data. A missing
 * source fails without running the task; otherwise the job reports success once run returns.
 */
package com.lorvinor.oladriver.pendingbookingsync

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.billing.sync.BookingCompleteTask
import app.util.Logger2

class BookingCompleteSyncWorkManager(private val context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val source = workerParams.inputData.getString("source") ?: return Result.failure()

        Logger2.logInfo("BILL", "BookingCompleteSyncWorkManager - doWork - source : $source")
        BookingCompleteTask(context, source).run()
       return  Result.success()
    }

}
