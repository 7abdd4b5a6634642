/*
 * Sends all pending dismissed ids in one synchronous request. Only an HTTP 200 reply of the
 * expected type counts, and then only the ids echoed in requestIds are removed. After any other
 * outcome every id stays stored for a later run.
 */
package com.lorvinor.oladriver.feeds.datapolling.workrequest

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.feed.request.FeedRequest
import app.feed.state.FeedsRequestIdsResponse
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.preferences.AppPreferences
import app.util.Logger2
import java.net.HttpURLConnection

/**
 * Tells the server which feed cards the driver dismissed (api 105). The ids the server
 * acknowledges are removed from the stored list; the rest are sent again next time.
 */
class FeedsCardDeleteNotificationWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val preferences = AppPreferences.getInstance()
        val deletedIds = preferences.feedsDeletedRequestIds
        // An empty or null list leaves nothing to send, so the run is a success rather than a
        // failure.
        if (deletedIds.isNullOrEmpty()) {
            return Result.success()
        }
        val response = VolleyCommunicationService().executeSyncRequest(
            VolleyRequest.Builder()
                .setRequestModel(FeedRequest(ArrayList(deletedIds)))
                .setResponseModel(FeedsRequestIdsResponse())
                .build()
        )
        // A null reply or a reply of another type also lands here; the log then prints null as the
        // code.
        if (response !is FeedsRequestIdsResponse || response.http_code != HttpURLConnection.HTTP_OK) {
            Logger2.logInfo(TAG, "Feeds delete notification failed, code = ${response?.http_code}")
            // runAttemptCount starts at 0, so with deleteRetryCount 3 the attempts numbered 0, 1
            // and 2 retry and the fourth failing attempt gives up.
            return if (runAttemptCount < preferences.feedsConfig.deleteRetryCount) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
        preferences.removeFeedsDeletedRequestIds(response.requestIds)
        return Result.success()
    }

    companion object {
        private const val TAG = "FeedsCardDeleteNotificationWorker"
    }
}
