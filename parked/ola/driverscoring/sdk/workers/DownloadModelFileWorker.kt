/*
 * Asks the server for the harsh-braking model's info, queues its URL with the system
 * DownloadManager, and returns the download id, version and SHA-256 hash as output data. doWork
 * builds the request body from the app details in preferences, calls apiClient.fetchModelInfo and
 * enqueues a download with no visible notification. It does not wait for the file to arrive. The
 * output keys are the ones CheckModelFileWorker reads from its input.
 */
package ola.driverscoring.sdk.workers

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import ola.driverscoring.sdk.DriverScoringSdk
import ola.driverscoring.sdk.client.ModelInfoRequestBody
import ola.driverscoring.sdk.components.SdkComponents
import timber.log.Timber

class DownloadModelFileWorker(val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    private val apiClient = SdkComponents.apiClient()
    private val analytics = SdkComponents.errorReporter()
    private val preferences = SdkComponents.preferences()

    private val downloadManager: DownloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    override fun doWork(): Result {
        Timber.d("doWork(enabled=%s)", DriverScoringSdk.ENABLED)
        if (!DriverScoringSdk.ENABLED) return Result.success()

        return try {
            // runAttemptCount starts at 0, so at most six runs reach the server before the worker
            // gives up.
            if (runAttemptCount > 5) {
                return Result.failure()
            }

            // Fetch URI of Model file from server
            val requestBody = buildModelInfoRequest()
            val responseModelInfo = apiClient.fetchModelInfo(requestBody)
            val downloadUri = responseModelInfo.url.toString()

            // Enqueue model file to DownloadManager
            val request = buildRequest(downloadUri)
            // enqueue returns an id at once, and the system fetches the file in the background.
            val downloadId = downloadManager.enqueue(request)

            // Pass temporary Download ID on as output data, this is used to check successful downloads
            val data = Data.Builder()
                .putLong("DOWNLOAD_ID", downloadId)
                .putInt("VERSION_CODE", responseModelInfo.version)
                .putString("SHA256_HASH", responseModelInfo.hash)
                .build()

            return Result.success(data)
        } catch (e: Exception) {
            analytics.report("DOWNLOAD_MODEL_FILE_WORKER", e)
            Timber.e(e, "An error occurred while downloading model")
            // Unlike the other workers here, any error asks for a retry, and the attempt check
            // above limits how many.
            return Result.retry()
        }
    }

    private fun buildRequest(s: String): DownloadManager.Request {
        val request = DownloadManager.Request(Uri.parse(s))
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        return request
    }

    private fun buildModelInfoRequest(): ModelInfoRequestBody {
        val appDetails = preferences.appDetails
        return ModelInfoRequestBody(appDetails, "HARSH_BREAK")
    }
}
