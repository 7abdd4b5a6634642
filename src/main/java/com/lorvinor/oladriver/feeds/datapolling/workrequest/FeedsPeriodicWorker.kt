/*
 * Refreshes a single feeds card in the background by polling its data source and rewriting the
 * card's template. It reads the card id and reason from input data, loads the card info and
 * content from FeedsRepository, and makes a Volley request on the IO dispatcher. A 200 response
 * has its data substituted into the card template, which is then saved. Other responses are logged
 * as failed refreshes and retried only for HTTP 500 while attempts stay within the configured
 * retry count.
 */
package com.lorvinor.oladriver.feeds.datapolling.workrequest

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.feeds.FeedsAnalytics
import com.lorvinor.oladriver.communication.response.FeedsConfigResponse
import com.lorvinor.oladriver.feeds.model.FeedsContentModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network2.VolleyCommunicationService
import org.apache.commons.lang3.text.StrSubstitutor
import app.preferences.AppPreferences
import app.feeds3.FeedsRepository
import app.network3.OlaRequest2
import app.network3.VolleyRequest
import app.feed.state.FeedsDynamicCardRefreshResponse
import ui.BaseResponse
import app.util.CommonUtility
import app.util.Logger2

class FeedsPeriodicWorker(context: Context, params: WorkerParameters)
    : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // return immediately if duty status is off duty and feeds are disabled in off duty, or if feeds are disabled
        if (("off_duty" == AppPreferences.getInstance().currentDutyMode && !AppPreferences.getInstance().isFeedsEnabledInOffDuty)
            || !AppPreferences.getInstance().isFeedsEnabled) return Result.success()

        val id = inputData.getString("id")
        val reason = inputData.getString("reason")
        Logger2.logInfo("FeedsPeriodicCardRefreshRequest", "Feeds periodic refresh request running, id = $id")
        // A missing id fails the work outright, with no retry.
        if (id.isNullOrEmpty()) return Result.failure()

        // This is assigned inside withContext below, which returns before the response is read.
        lateinit var response: BaseResponse

        val feedsCard = FeedsRepository.instance.getFeedsCardInfoFromId(id)
        val info = FeedsRepository.instance.getFeedsCardContentFromId(id)
        if (feedsCard == null || info == null) return Result.failure()

        withContext(Dispatchers.IO) {
            // A poll value that is not a valid URI is sent as a path; a valid one is sent as a
            // full URL.
            response = if (!CommonUtility.isValidUri(feedsCard.dataSource.poll.url)) {
                VolleyCommunicationService().executeForPath(VolleyRequest.Builder()
                        .setData(OlaRequest2(feedsCard.dataSource.poll.url, 1))
                        .setResponseModel(FeedsDynamicCardRefreshResponse())
                        .build())
            } else {
                VolleyCommunicationService().executeForUrl(VolleyRequest.Builder()
                        .setData(OlaRequest2(feedsCard.dataSource.poll.url, 1))
                        .setResponseModel(FeedsDynamicCardRefreshResponse())
                        .build())
            }
        }

        // A null response or any code other than 200 counts as a failure.
        if (!isResponseOk(response)) {
            FeedsAnalytics.logRefreshed(feedsCard.id, reason, false)
            // runAttemptCount starts at 0, so a pollingRetryCount of 2 allows retries after
            // attempts 0, 1 and 2.
            return if (shouldRetry(response, runAttemptCount)) {
                Result.retry()
            } else {
                // Success here stops further retries and leaves the card as it was.
                Result.success()
            }
        }

        FeedsAnalytics.logRefreshed(feedsCard.id, reason, true)
        processResponse(response as FeedsDynamicCardRefreshResponse, info)

        return Result.success()
    }

    private suspend fun processResponse(response: FeedsDynamicCardRefreshResponse, currentCard: FeedsContentModel) {
        // Cards with template "t2" also get shouldShowSubCard set in their stored info extras.
        if (currentCard.templateId == "t2") {
            val cardInfoModel = FeedsRepository.instance.getFeedsCardInfoFromId(currentCard.id)
            cardInfoModel?.extras?.apply {
                this["shouldShowSubCard"] = true
            }
            cardInfoModel?.let {
                FeedsRepository.instance.updateFeedsCardInfo(it)
            }
        }
        val mParam = response.data
        // StrSubstitutor fills ${key} placeholders from the response data. For example, "${eta}
        // min" with data {eta: "5"} becomes "5 min".
        val replacer = StrSubstitutor(mParam)
        // The template is always rebuilt from templateStructure, so values from earlier polls are
        // not carried over.
        currentCard.template = replacer.replace(currentCard.templateStructure)
        FeedsRepository.instance.updateFeedsCardContent(currentCard)
    }

    private fun shouldRetry(response: BaseResponse, runAttempts: Int) : Boolean {
        val feedsConfig: FeedsConfigResponse = AppPreferences.getInstance().feedsConfig
        return if(response.http_code == 500 && runAttempts <= feedsConfig.pollingRetryCount) {
            true
        } else {
            false
        }
    }

    private fun isResponseOk(baseResponse: BaseResponse?) = baseResponse != null && baseResponse.http_code == 200

    companion object
}
