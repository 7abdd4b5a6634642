/*
 * Checks a model file fetched by DownloadManager and, once the download has succeeded and its
 * SHA-256 matches the expected hash, copies it into private app storage under the file name from
 * preferences. The download id, version code and hash arrive as WorkManager input data. The
 * downloaded file is opened twice, first to hash it and then to copy it, and the stored model
 * version is updated only after the copy.
 */
package ola.driverscoring.sdk.workers

import android.app.DownloadManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.common.hash.Hashing
import com.google.common.io.ByteStreams
import java.io.FileInputStream
import ola.driverscoring.sdk.DriverScoringSdk
import ola.driverscoring.sdk.components.SdkComponents
import timber.log.Timber

class CheckModelFileWorker(val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    private val preferences = SdkComponents.preferences()
    private val analytics = SdkComponents.errorReporter()

    private val downloadManager: DownloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    override fun doWork(): Result {
        Timber.d("doWork(enabled=%s)", DriverScoringSdk.ENABLED)
        if (!DriverScoringSdk.ENABLED) return Result.success()

        return try {
            val downloadId = inputData.getLong("DOWNLOAD_ID", -1)
            val modelVersion = inputData.getInt("VERSION_CODE", -1)
            val modelHash = inputData.getString("SHA256_HASH")

            // With no download id there is nothing to check, so the work ends as success rather
            // than failure.
            if (downloadId == -1L) return Result.success()
            // runAttemptCount counts earlier runs, so the download is checked at most 13 times
            // before the worker gives up.
            if (runAttemptCount > 12) return Result.failure()

            val query = DownloadManager.Query().setFilterById(downloadId)

            // Read temporary model cache file after the Download is over
            val cursor = downloadManager.query(query)
            cursor.use { if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                val uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))

                // Save to app internal storage if the download is successful
                if (status == DownloadManager.STATUS_SUCCESSFUL && uri != null) {
                    // Verify that the downloaded model file hash matches the expected hash
                    val isHashMatched = verifyModelHash(downloadId, modelHash!!)
                    // A hash mismatch ends the work without copying the file or changing the
                    // stored version.
                    if (!isHashMatched) return Result.failure()

                    val readableFileDescriptor = downloadManager.openDownloadedFile(downloadId)
                    FileInputStream(readableFileDescriptor.fileDescriptor).use { fin ->
                        context.openFileOutput(
                            preferences.getModelFileName(),
                            Context.MODE_PRIVATE
                        ).use { fout -> ByteStreams.copy(fin, fout) }
                    }

                    // This runs only after the copy has finished, so a failed copy leaves the
                    // previous version recorded.
                    preferences.setModelVersion(modelVersion)
                    analytics.logEvent("HB_MODEL_DOWNLOADED")
                    return Result.success()
                } else if (status == DownloadManager.STATUS_FAILED) {
                    return Result.failure()
                }
            } }

            // Pending, running or paused downloads, and ids with no row, end here so that
            // WorkManager schedules another check.
            return Result.retry()
        } catch (e: Exception) {
            Timber.e(e, "An error occurred while checking downloaded model file")
            analytics.report("CHECK_MODEL_FILE_WORKER", e)
            // A missing hash input also lands here, through the non-null assertion, and is
            // reported as a failure.
            return Result.failure()
        }
    }

    private fun verifyModelHash(downloadId: Long, expectedHash: String): Boolean {
        val readableFileDescriptor = downloadManager.openDownloadedFile(downloadId)
        val fileStream = FileInputStream(readableFileDescriptor.fileDescriptor)
        // Guava's HashCode.toString gives lowercase hex, so the expected hash must be lowercase
        // hex to match.
        val hahsCode = Hashing.sha256().hashBytes(fileStream.use { it.readBytes() }).toString()

        if (hahsCode != expectedHash) {
            return false
        }

        return true
    }
}
