/*
 * Refreshes one feeds card as a WorkManager coroutine worker: it reads the card id, a periodic
 * flag, a reason and a frequency from its input data, loads the card's info and content from
 * FeedsRepository, and polls the info's poll URL over Volley on the IO dispatcher. An HTTP 200
 * response fills the card's template structure with the response data and stores the content back.
 * An HTTP 500 may ask WorkManager to retry. With the periodic flag set, the worker enqueues a
 * fresh copy of itself, so a periodic chain lasts only while each run reaches a scheduling step.
 */
package com.lorvinor.oladriver.feeds.datapolling.workrequest

import app.feeds.FeedsAnalytics
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import com.lorvinor.oladriver.feeds.model.FeedsInfoModel
import app.network2.VolleyCommunicationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.feed.state.FeedsDynamicCardRefreshResponse
import ui.BaseResponse
import org.apache.commons.lang3.text.StrSubstitutor
import app.preferences.AppPreferences
import app.feeds3.FeedsRepository
import app.network3.OlaRequest2
import app.network3.VolleyRequest
import app.util.CommonUtility
import app.util.Logger2
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

class FeedsOneTimePollingWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    companion object {}

    override suspend fun doWork(): Result {
        val id = inputData.getString("id")
        val isPeriodic = inputData.getBoolean("isPeriodic", false)
        val reason = inputData.getString("reason")

        // && binds tighter than ||, so work is skipped for a periodic run while off duty with
        // off-duty feeds disabled, or for any run when feeds are disabled; returning here
        // schedules nothing, which ends a periodic chain.
        if ("off_duty" == AppPreferences.getInstance().getCurrentDutyMode() &&
            !AppPreferences.getInstance().isFeedsEnabledInOffDuty && isPeriodic ||
            !AppPreferences.getInstance().isFeedsEnabled
        ) {
            return Result.success()
        }

        Logger2.logInfo("FeedsPeriodicCardRefreshRequest", "Feeds one time refresh request running, id = $id")

        lateinit var response: BaseResponse
        // A missing or empty id, or a card with no stored info or content, fails the work and
        // likewise ends any periodic chain.
        if (id == null || id.isEmpty()) {
            return Result.failure()
        }

        val postRefreshModel = FeedsRepository.instance.getFeedsCardInfoFromId(id)
        val content = FeedsRepository.instance.getFeedsCardContentFromId(id)

        if (postRefreshModel == null || content == null) {
            return Result.failure()
        }

        // Fetch the card's fresh data from its data source off the main thread
        withContext(Dispatchers.IO) {
            // A valid URI goes to executeForUrl, anything else to executeForPath; both get the
            // same request built from the poll url.
            if (CommonUtility.isValidUri(postRefreshModel.dataSource.poll.url)) {
                response = VolleyCommunicationService().executeForUrl(
                    VolleyRequest.Builder()
                        .setData(
                            OlaRequest2(
                                postRefreshModel.dataSource.poll.url,
                                1
                            )
                        )
                        .setResponseModel(FeedsDynamicCardRefreshResponse())
                        .build()
                )
            } else {
                response = VolleyCommunicationService().executeForPath(
                    VolleyRequest.Builder()
                        .setData(
                            OlaRequest2(
                                postRefreshModel.dataSource.poll.url,
                                1
                            )
                        )
                        .setResponseModel(FeedsDynamicCardRefreshResponse())
                        .build()
                )
            }
        }

        if (!isSuccessResponse(response)) {
            FeedsAnalytics.logRefreshed(id, reason, false);
            // Retrying returns before scheduling because WorkManager reruns this same request with
            // its input data; other failures still keep the periodic chain alive and report
            // success.
            if (shouldRetry(response, runAttemptCount)) {
                return Result.retry()
            }
            if (isPeriodic) {
                scheduleNextRefresh(postRefreshModel)
            }
            return Result.success()
        }

        FeedsAnalytics.logRefreshed(id, reason, true);
        if (isPeriodic) {
            scheduleNextRefresh(postRefreshModel)
        }
        // The cast relies on the response being the FeedsDynamicCardRefreshResponse model set on
        // the request.
        processResponse(response as FeedsDynamicCardRefreshResponse, content)
        return Result.success()
    }

    private fun isSuccessResponse(response: BaseResponse?): Boolean {
        // A null response fails, and only 200 succeeds, so other 2xx codes count as failures.
        return response?.let {
            it.http_code == HttpURLConnection.HTTP_OK
        } ?: false
    }

    private suspend fun processResponse(
        response: FeedsDynamicCardRefreshResponse,
        currentCard: FeedsContentModel
    ) {
        // For template "t2", the stored card info gets its shouldShowSubCard extra set to true
        // before the content is updated.
        if(currentCard.templateId == "t2") {
            val postRefreshModelData = FeedsRepository.instance.getFeedsCardInfoFromId(currentCard.id);
            postRefreshModelData?.let {
                it.extras.put("shouldShowSubCard", true)
                FeedsRepository.instance.updateFeedsCardInfo(postRefreshModelData);
            };
        }
        // Placeholders such as ${count} in the structure take values from response.data, so
        // "Rides: ${count}" with count 3 becomes "Rides: 3"; unknown keys stay as written.
        currentCard.template =
            StrSubstitutor(response.data).replace(currentCard.templateStructure)
        FeedsRepository.instance.updateFeedsCardContent(currentCard)
    }

    private fun shouldRetry(response: BaseResponse, count: Int): Boolean {
        val feedsConfig = AppPreferences.getInstance().getFeedsConfig()
        // runAttemptCount starts at 0, so with pollingRetryCount 2, attempts 0, 1 and 2 retry and
        // attempt 3 gives up, allowing four runs in all.
        return response.http_code == HttpURLConnection.HTTP_INTERNAL_ERROR &&
                count <= feedsConfig.pollingRetryCount
    }

    private fun scheduleNextRefresh(postRefreshModel: FeedsInfoModel) {
        // Frequency is a delay in seconds; 0 or absent stops the chain.
        val frequency = inputData.getInt("frequency", 0)
        if (frequency != 0) {
            val constraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // The copy keeps all input data and is tagged with the shared tag and the card id, so
            // either tag can find or cancel it; it waits for a connected network.
            val request = OneTimeWorkRequest.Builder(FeedsOneTimePollingWorker::class.java)
                .setInitialDelay(frequency.toLong(), TimeUnit.SECONDS)
                .setConstraints(constraint)
                .setInputData(inputData)
                .addTag("feedsWorkRequestTag")
                .addTag(postRefreshModel.id).build()
            WorkManager.getInstance(OlaApplication.getBaseAppContext()).enqueue(request)
        }
    }

}
