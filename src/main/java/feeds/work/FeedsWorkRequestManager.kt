/*
 * Schedules feed background work through WorkManager. Card models go through their own data
 * builders into a shared buildWorkRequest, which picks a periodic or a one-time request from the
 * poll frequency. Separate methods schedule cards-wide polling, delete-notification and
 * events-polling work, and others cancel requests. Every request built here carries the common
 * feeds tag, so deleteAllRequests reaches all of them, and card requests also carry the card id so
 * they can be cancelled one card at a time. The periodic enqueue methods check hasActiveRequest
 * and the duty-mode preferences first, and every request waits for a connected network.
 */
package feeds.work

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkRequest

import app.feed.state.FeedsModel
import app.preferences.AppPreferences
import app.util.Logger2

import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.feeds.datapolling.eventPolling.FeedsEventsPollingWorker
import com.lorvinor.oladriver.feeds.datapolling.workrequest.FeedsCardDeleteNotificationWorker
import com.lorvinor.oladriver.feeds.datapolling.workrequest.FeedsCardsPollingWorker
import com.lorvinor.oladriver.feeds.datapolling.workrequest.FeedsOneTimePollingWorker
import com.lorvinor.oladriver.feeds.datapolling.workrequest.FeedsPeriodicWorker
import com.lorvinor.oladriver.feeds.model.FeedsInfoModel

import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own. Each call fetches the WorkManager instance for the application's base
 * context, so separate instances of this class act on the same queue.
 */
class FeedsWorkRequestManager {
    companion object {
        private const val TAG = "FeedsWorkRequestManager"
        /**
         * Added to every request built in this class, which is what lets deleteAllRequests cancel
         * all of them with one call.
         */
        private const val FeedsWorkRequestTag = "feedsWorkRequestTag"
        /**
         * Shared by the periodic and the one-time cards polling requests, so hasActiveRequest on
         * this tag counts either kind.
         */
        private const val FeedsPollingRequestTag = "feedsPollingRequest"
        /**
         * Serves both as a tag and as the unique work name of the periodic delete-notification
         * request.
         */
        private const val FeedsDeleteNotificationRequestTag = "feedsDeleteNotificationRequest"
    }

    fun addCardInfo(cardInfo: FeedsInfoModel) {
        enqueueCardInfo(cardInfo)
    }

    fun addCard(card: FeedsModel) {
        enqueueCard(card)
    }

    private fun enqueueCardInfo(card: FeedsInfoModel) {
        // Cards without a positive poll frequency are not polled.
        if (card.dataSource.poll.frequency <= 0) return
        // The frequency is in seconds, because buildWorkRequest passes it with TimeUnit.SECONDS.
        val workRequest = buildWorkRequest(buildCardInfoData(card), card.id)
        // This is plain enqueue, not unique work. Adding the same card twice leaves two requests
        // with the same id tag until deleteRequest cancels both.
        WorkManager.getInstance(OlaApplication.baseAppContext).enqueue(workRequest)
        Logger2.logInfo(TAG, "Enqueued work request with id = " + card.id)
    }

    private fun enqueueCard(card: FeedsModel) {
        if (card.dataSource.poll.frequency <= 0) return
        val workRequest = buildWorkRequest(buildCardData(card), card.id)
        WorkManager.getInstance(OlaApplication.baseAppContext).enqueue(workRequest)
        Logger2.logInfo(TAG, "Enqueued work request with id = " + card.id)
    }

    /**
     * Null and empty ids are ignored, and deleteRequests relies on this check for each id it
     * passes in.
     */
    fun deleteRequestIfPresent(id: String?) {
        if (!id.isNullOrEmpty()) {
            deleteRequest(id)
        }
    }

    private fun deleteRequest(id: String) {
        // Cancels every request tagged with this id. That covers the card's polling request and
        // any refresh queued by enqueueOneTimeCardRefresh, which adds the same id tag.
        WorkManager.getInstance(OlaApplication.baseAppContext).cancelAllWorkByTag(id)
        Logger2.logInfo(TAG, "Deleted request with id = $id")
    }

    private fun buildCardInfoData(card: FeedsInfoModel): Data {
        val builder = Data.Builder()
        // buildWorkRequest reads this back under "frequency" to choose the request type,
        // defaulting to 0 if the key is absent.
        val pollingFrequency = card.dataSource.poll.frequency
        return builder
            .putString("id", card.id)
            .putString("url", card.dataSource.poll.url)
            .putInt("frequency", pollingFrequency)
            .putBoolean("isPeriodic", true)
            .putString("reason", "polling interval completed")
            .build()
    }

    private fun buildCardData(card: FeedsModel): Data {
        val builder = Data.Builder()
        val pollingFrequency = card.dataSource.poll.frequency
        return builder
            .putString("id", card.id)
            .putString("url", card.dataSource.poll.url)
            .putInt("frequency", pollingFrequency)
            .putBoolean("isPeriodic", true)
            .putString("reason", "polling interval completed")
            .build()
    }

    fun replaceCardInfo(newCard: FeedsInfoModel) {
        // The old request is cancelled before the new one is queued, so the two never coexist. If
        // the new frequency is not positive, the card is left with no request at all.
        deleteRequest(newCard.id)
        enqueueCardInfo(newCard)
    }

    fun replaceCard(newCard: FeedsModel) {
        deleteRequest(newCard.id)
        enqueueCard(newCard)
    }

    fun deleteAllRequests() {
        WorkManager.getInstance(OlaApplication.baseAppContext).cancelAllWorkByTag(FeedsWorkRequestTag)
        Logger2.logInfo(TAG, "All requests deleted")
    }

    fun enqueuePeriodicCardsPolling(force: Boolean) {
        // When force is true, the active-request check is skipped and the REPLACE policy below
        // restarts the schedule.
        var shouldEnqueueRequest = force
        if (!shouldEnqueueRequest) shouldEnqueueRequest =
            !hasActiveRequest(FeedsPollingRequestTag)
        // Scheduling is suppressed, even when forced, if the duty mode is "off_duty" and feeds are
        // not enabled off duty.
        val isOnOnDuty = (AppPreferences.getInstance().currentDutyMode == "off_duty"
                && !AppPreferences.getInstance().isFeedsEnabledInOffDuty())
        if (shouldEnqueueRequest && !isOnOnDuty) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val config = AppPreferences.getInstance().feedsConfig
            val customInputData = Data.Builder()
                .putBoolean("isPeriodic", true)
                .build()

            // Unlike the card requests, this interval comes from the feeds config in minutes, not
            // from a card in seconds.
            val workRequest = PeriodicWorkRequest.Builder(
                FeedsCardsPollingWorker::class.java,
                config.pollingFrequency,
                TimeUnit.MINUTES
            )
                .addTag(FeedsWorkRequestTag)
                .setConstraints(constraints)
                .setInputData(customInputData)
                .addTag(FeedsPollingRequestTag)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, config.initialRetryDelay, TimeUnit.SECONDS)
                .build()

            // REPLACE under a fixed unique name keeps at most one such periodic chain: a new
            // enqueue cancels the previous one.
            WorkManager
                .getInstance(OlaApplication.baseAppContext)
                .enqueueUniquePeriodicWork("feeds_cards_polling_request", ExistingPeriodicWorkPolicy.REPLACE, workRequest)
            Logger2.logInfo(TAG, "Enqueued feeds cards polling request")
        }
    }

    fun enqueueOneTimeCardsPolling() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val config = AppPreferences.getInstance().feedsConfig
        val customInputData = Data.Builder()
            .putBoolean("isPeriodic", false)
            .build()

        // There is no active-request or duty check here. Because it shares the polling tag, a
        // pending or running one-time run makes enqueuePeriodicCardsPolling(false) skip
        // scheduling.
        val workRequest = OneTimeWorkRequest.Builder(FeedsCardsPollingWorker::class.java)
            .addTag(FeedsWorkRequestTag)
            .setConstraints(constraints)
            .setInputData(customInputData)
            .addTag(FeedsPollingRequestTag)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, config.initialRetryDelay, TimeUnit.SECONDS)
            .build()

        WorkManager.getInstance(OlaApplication.baseAppContext).enqueue(workRequest)
        Logger2.logInfo(TAG, "Enqueued one time feeds cards polling request")
    }

    /**
     * The request is tagged with the card id, so deleteRequest for that card also cancels a
     * pending refresh. The event string is passed as the reason.
     */
    fun enqueueOneTimeCardRefresh(id: String, event: String) {
        val config = AppPreferences.getInstance().feedsConfig
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val customInputData = Data.Builder()
            .putString("id", id)
            .putString("reason", event)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(
            FeedsOneTimePollingWorker::class.java
        )
            .setInputData(customInputData)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, config.initialRetryDelay, TimeUnit.SECONDS)
            .addTag(FeedsWorkRequestTag)
            .addTag(id)
            .build()

        WorkManager.getInstance(OlaApplication.baseAppContext).enqueue(workRequest)
    }

    fun enqueuePeriodicDeleteNotification(force: Boolean) {
        // This follows the same force, active-check and duty gating as
        // enqueuePeriodicCardsPolling, but checks its own tag.
        var shouldEnqueueRequest = force
        if (!shouldEnqueueRequest) shouldEnqueueRequest =
            !hasActiveRequest(FeedsDeleteNotificationRequestTag)
        val isOnOnDuty = (AppPreferences.getInstance().currentDutyMode == "off_duty"
                && !AppPreferences.getInstance().isFeedsEnabledInOffDuty())
        if (shouldEnqueueRequest && !isOnOnDuty) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val config = AppPreferences.getInstance().feedsConfig

            val customInputData = Data.Builder()
                .putBoolean("isPeriodic", true)
                .build()

            // No backoff criteria are set here, so WorkManager's default backoff applies to
            // retries.
            val workRequest = PeriodicWorkRequest.Builder(
                FeedsCardDeleteNotificationWorker::class.java,
                config.pollingFrequency,
                TimeUnit.MINUTES
            )
                .setInputData(customInputData)
                .setConstraints(constraints)
                .addTag(FeedsWorkRequestTag)
                .addTag(FeedsDeleteNotificationRequestTag)
                .build()

            WorkManager
                .getInstance(OlaApplication.baseAppContext)
                .enqueueUniquePeriodicWork(FeedsDeleteNotificationRequestTag, ExistingPeriodicWorkPolicy.REPLACE, workRequest)
            Logger2.logInfo(TAG, "Enqueued feeds periodic delete notification request")
        }

    }

    /**
     * This enqueues without any active-request or duty check, and it is not unique work, so
     * repeated calls queue repeated runs.
     */
    fun enqueueOneTimeDeleteNotification() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val config = AppPreferences.getInstance().feedsConfig

        val customInputData = Data.Builder()
            .putBoolean("isPeriodic", true)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(
            FeedsCardDeleteNotificationWorker::class.java
        )
            .setConstraints(constraints)
            .setInputData(customInputData)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, config.initialRetryDelay, TimeUnit.SECONDS)
            .addTag(FeedsWorkRequestTag)
            .build()

        WorkManager.getInstance(OlaApplication.baseAppContext).enqueue(workRequest)
        Logger2.logInfo(TAG, "Enqueued feeds one time delete notification request")
    }

    /**
     * Only the event string is passed to the worker. The request carries the common tag but no
     * card id, so only deleteAllRequests cancels it.
     */
    fun enqueueEventsPolling(event: String) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val customInputData = Data.Builder()
            .putString("event", event)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(FeedsEventsPollingWorker::class.java)
            .setInputData(customInputData)
            .setConstraints(constraints)
            .addTag(FeedsWorkRequestTag)
            .build()
        WorkManager.getInstance(OlaApplication.baseAppContext).enqueue(workRequest)
        Logger2.logInfo(TAG, "Enqueued feeds events polling request")
    }

    fun hasActiveRequest(tag: String): Boolean {
        // get() blocks the calling thread until WorkManager returns the list, so this method waits
        // on the query.
        val listListenableFuture =
            WorkManager.getInstance(OlaApplication.baseAppContext).getWorkInfosByTag(tag)
        val workInfos: List<WorkInfo>? = listListenableFuture.get()
        if (!workInfos.isNullOrEmpty()) {
            for (info in workInfos) {
                // Only ENQUEUED and RUNNING count as active. A periodic request returns to
                // ENQUEUED between runs, so a scheduled chain counts as active, while finished,
                // failed or cancelled work does not.
                if (info.state == WorkInfo.State.ENQUEUED || info.state == WorkInfo.State.RUNNING) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * An empty list does nothing, and empty ids are skipped by deleteRequestIfPresent.
     */
    fun deleteRequests(idList: List<String>) {
        for (id in idList) {
            deleteRequestIfPresent(id)
        }
    }

    // Intervals above 15 minutes poll periodically, shorter positive ones poll once
    private fun buildWorkRequest(data: Data, id: String): WorkRequest {
        // A missing key reads as 0, which matches neither branch below.
        val pollInteval: Int = data.getInt("frequency", 0)
        // Stays unassigned for a non-positive frequency, so returning it would throw; the enqueue
        // calls skip such cards before building.
        lateinit var request: WorkRequest
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // For example, 1200 goes periodic every 1200 seconds, while 900 (exactly 15 minutes) falls
        // through to the one-time branch.
        if (isLongInterval(pollInteval)) {
            request = PeriodicWorkRequest.Builder(
                FeedsPeriodicWorker::class.java,
                pollInteval.toLong(),
                TimeUnit.SECONDS
            )
                .setInputData(data)
                .setConstraints(constraints)
                .addTag(FeedsWorkRequestTag)
                .addTag(id)
                .build()
        } else if (pollInteval > 0) {
            // For short positive intervals, one run is queued and no repeat is scheduled here.
            request = OneTimeWorkRequest.Builder(FeedsOneTimePollingWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag(FeedsWorkRequestTag)
                .addTag(id)
                .build()
        }
        return request
    }

    private fun isLongInterval(pollInteval: Int): Boolean {
        // 15 * 60 = 900 seconds; the comparison is strict, so 900 itself does not count as long.
        return pollInteval > 15 * 60
    }
}
