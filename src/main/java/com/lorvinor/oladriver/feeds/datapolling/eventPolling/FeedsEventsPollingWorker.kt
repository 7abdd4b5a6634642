/*
 * Fails at once when the "event" input is missing or empty. Otherwise it scans every stored card
 * and keeps the dynamic ones whose data-source event list contains the event. It enqueues a
 * separate one-time refresh for each of those, tagged with the event, and it succeeds even when no
 * card matches.
 */
package com.lorvinor.oladriver.feeds.datapolling.eventPolling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.feeds3.FeedsRepository
import feeds.work.FeedsWorkRequestManager

/**
 * On a subscribed event, refreshes every stored dynamic card that listens for that event.
 */
class FeedsEventsPollingWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val event = inputData.getString("event")
        if (event.isNullOrEmpty()) {
            return Result.failure()
        }
        val repository = FeedsRepository.instance
        val requests = FeedsWorkRequestManager()
        repository.getAllFeedsCardsInfo()
            .filter { repository.isDynamicCard(it) && it.dataSource.events.contains(event) }
            .forEach { requests.enqueueOneTimeCardRefresh(it.id, event) }
        return Result.success()
    }
}
