/*
 * Refreshes the SDK's remote configuration in a WorkManager background job. doWork first asks
 * DriverScoringSdk whether the SDK is enabled and stores the answer in DriverScoringSdk.ENABLED.
 * When enabled, it sends the stored app details to the config API and copies the response into
 * ConfigStore only if its version is newer. It also chains a model download job and a model check
 * job when a newer model version code is offered. Any exception is reported through the analytics
 * service and ends the run as failure.
 */
package ola.driverscoring.sdk.workers

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Date
import java.util.concurrent.TimeUnit
import ola.driverscoring.sdk.ConfigStore
import ola.driverscoring.sdk.DriverScoringSdk
import ola.driverscoring.sdk.client.AnalyticsService
import ola.driverscoring.sdk.client.ConfigApiClient
import ola.driverscoring.sdk.client.ConfigurationResponse
import ola.driverscoring.sdk.di.SdkComponents

class FetchConfigWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {

    /**
     * These collaborators are resolved once, when WorkManager constructs the worker, and are
     * shared by doWork and saveConfiguration.
     */
    private val configApiClient: ConfigApiClient = SdkComponents.components.configApiClient()
    private val eventTracker: AnalyticsService = SdkComponents.components.analyticsService()
    private val configStore: ConfigStore = SdkComponents.components.configStore()

    /**
     * configVersion is written last, so if an earlier assignment throws, the stored version stays
     * old and a later run with the same response still counts as newer.
     */
    private fun saveConfiguration(response: ConfigurationResponse) {
        configStore.coolDownDuration = response.dataCollector.coolDownDuration
        configStore.recordDuration = response.dataCollector.recordDuration
        configStore.sensorQueueCapacity = response.dataCollector.sensorQueueCapacity
        configStore.linearAccelerationThreshold =
            response.dataCollector.linearAccelerationThreshold
        configStore.enabledMetrics = response.dataCollector.enabledMetrics
        configStore.harshBreakWindowSize = response.harshBreakingModel.windowSize
        configStore.harshBreakAfterWindowSize =
            response.harshBreakingModel.afterWindowSize
        configStore.probabilityThreshold =
            response.harshBreakingModel.probabilityThreshold
        configStore.accelerationThreshold =
            response.harshBreakingModel.accelerationThreshold
        configStore.accelerationSmoothBeta =
            response.harshBreakingModel.accelerationSmoothBeta
        configStore.stableGyroThreshold =
            response.harshBreakingModel.stableGyroThreshold
        configStore.stableGyroSmoothBeta =
            response.harshBreakingModel.stableGyroSmoothBeta
        configStore.stableGravityThreshold =
            response.harshBreakingModel.stableGravityThreshold
        configStore.stableGravitySmoothBeta =
            response.harshBreakingModel.stableGravitySmoothBeta
        configStore.harshBreakCoolDownPeriod = response.harshBreakingModel.harshBreakCoolDownPeriod
        configStore.stableCoolDownPeriod = response.harshBreakingModel.stableCoolDownPeriod
        configStore.configVersion = response.version
    }

    // Downloads the model file, then checks it, both once the network is connected.
    private fun scheduleModelUpdates() {
        val downloadModelWorker = OneTimeWorkRequest.Builder(DownloadModelFileWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        val checkModelWorker = OneTimeWorkRequest.Builder(CheckModelFileWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                DriverScoringSdk.ENV_CONSTANTS.backoffDelay(),
                TimeUnit.MINUTES
            )
            .build()

        // With beginWith then then, the check job starts only after the download job succeeds. The
        // linear backoff applies only when the check job asks to be retried, with the delay read
        // from backoffDelay() in minutes.
        WorkManager.getInstance()
            .beginWith(downloadModelWorker)
            .then(checkModelWorker)
            .enqueue()
    }

    /**
     * Both branches return success, so WorkManager does not rerun the job merely because the SDK
     * is disabled.
     */
    override fun doWork(): Result {
        f.a.a_2.b("doWork(enabled=%s)", DriverScoringSdk.ENABLED)
        return try {
            if (DriverScoringSdk.checkEnabled()) {
                DriverScoringSdk.ENABLED = true
                f.a.a_2.b("Fetching config at : %s", Date(System.currentTimeMillis()).toString())

                val request = configStore.appDetails
                val response = configApiClient.fetchConfiguration(request)

                // The comparison is strict: stored 3 and response 3 saves nothing, while response
                // 4 saves and tracks the event. If configVersion is null, !! throws and the catch
                // block returns failure.
                if (response.version > configStore.configVersion!!) {
                    saveConfiguration(response)
                    f.a.a_2.b("fetched config version %s at : %s", response.version, Date(System.currentTimeMillis()).toString())
                    eventTracker.trackEvent("CONFIG_VERSION_UPDATE")
                }

                // This check runs whether or not the config was saved. For example, stored 2 and
                // available 5 schedules the download and check chain, while equal codes schedule
                // nothing.
                if (response.availableModelVersionCode > configStore.modelVersionCode!!) {
                    f.a.a_2.b(
                        "Detected Older Model version %s w.r.t available version %s",
                        configStore.modelVersionCode!!.toString(), response.availableModelVersionCode.toString()
                    )
                    scheduleModelUpdates()
                }
                Result.success()
            } else {
                // The flag is cleared on every disabled run, so it mirrors the latest checkEnabled
                // result.
                DriverScoringSdk.ENABLED = false
                Result.success()
            }

        } catch (e: Exception) {
            // Failure is final for this request because the result is not retry. The error is
            // still passed to the analytics service below.
            f.a.a_2.a(e, "An error occurred while fetching config")
            eventTracker.trackError("FETCH_CONFIG_WORKER", e)
            Result.failure()
        }
    }
}
