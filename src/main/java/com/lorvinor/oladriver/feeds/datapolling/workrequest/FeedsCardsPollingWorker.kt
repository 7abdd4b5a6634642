/*
 * Each run sends one synchronous card request. Only an HTTP 200 reply of the expected type is
 * applied: a positive tillTimestamp is saved, the content goes to FeedsCardsManager for insertion,
 * and then any deleted ids are dismissed. Every other reply is logged and either retried or
 * failed. Periodic and one-off runs differ only in the duty-mode check.
 */
package com.lorvinor.oladriver.feeds.datapolling.workrequest

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.feed.state.FeedsCardsDataResponseModel
import app.feeds.FeedsCardsManager
import app.network2.VolleyCommunicationService
import app.network3.VolleyRequest
import app.preferences.AppPreferences
import app.util.Logger2
import com.lorvinor.oladriver.feeds.model.request.FeedsCardsDataRequestModel
import java.net.HttpURLConnection

/**
 * Fetches the driver's feed cards (api 104), stores the new and changed ones and drops the cards
 * the server deleted. A server error is retried up to the configured polling retry count.
 */
class FeedsCardsPollingWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val preferences = AppPreferences.getInstance()
        val isPeriodic = inputData.getBoolean("isPeriodic", false)
        // With feeds disabled, every run stops here as a success. The off-duty check applies only
        // when isPeriodic is true, and that flag defaults to false, so one-off runs ignore duty
        // mode.
        if (!preferences.isFeedsEnabled ||
            (isPeriodic && "off_duty" == preferences.currentDutyMode && !preferences.isFeedsEnabledInOffDuty)
        ) {
            return Result.success()
        }
        val response = VolleyCommunicationService().executeSyncRequest(
            VolleyRequest.Builder()
                .setRequestModel(FeedsCardsDataRequestModel())
                .setResponseModel(FeedsCardsDataResponseModel())
                .build()
        )
        if (response !is FeedsCardsDataResponseModel || response.http_code != HttpURLConnection.HTTP_OK) {
            Logger2.logInfo(TAG, "Feeds cards polling failed, code = ${response?.http_code}")
            // Only 5xx codes are retried; a null reply, a reply of another type, or any other
            // non-200 code fails at once. With pollingRetryCount 2, attempts 0 and 1 retry and the
            // third failing attempt gives up.
            val serverError = response != null && response.http_code >= HttpURLConnection.HTTP_INTERNAL_ERROR
            return if (serverError && runAttemptCount < preferences.feedsConfig.pollingRetryCount) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
        // A zero or negative tillTimestamp leaves the stored value as it was, so a reply without
        // one does not reset it.
        if (response.tillTimestamp > 0) {
            preferences.lastFeedsDataTimestamp = response.tillTimestamp
        }
        FeedsCardsManager.getInstance().checkAndInsertFeedsCards(response.content)
        // Insertion runs first, so an id found both in the content and in deletedCampaignsIds is
        // passed to dismissCards after it has been stored.
        if (response.deletedCampaignsIds.isNotEmpty()) {
            FeedsCardsManager.getInstance().dismissCards(response.deletedCampaignsIds, "deleted by server", true)
        }
        Logger2.logInfo(TAG, "Feeds cards polled: ${response.content.size} cards")
        return Result.success()
    }

    companion object {
        private const val TAG = "FeedsCardsPollingWorker"
    }
}
