/*
 * Creates a remote folder and then queues a background upload of one image file into it.
 * createFolderAndUpload sends the folder request on an IO coroutine. Only when that response is
 * successful does it call enqueueUpload. enqueueUpload packs the file name, folder name and path
 * into WorkManager input data and schedules MPImageUploadWorkManager to run once a network
 * connection exists. Work is keyed by the file name, so scheduling the same name again replaces
 * the earlier request.
 */
package imaging

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.lorvinor.oladriver.docyard.CTRepository
import com.lorvinor.oladriver.docyard.workmanager.MPImageUploadWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.Response
import app.util.Logger2

class ImageUploadManager {

    private val context: Context

    constructor(context: Context) {
        this.context = context
    }


    /**
     * Returns at once, because the folder request and the enqueue run later on an IO thread. An
     * unsuccessful folder response is only logged, and no upload is queued for it.
     */
    fun createFolderAndUpload(fileName: String, folderName: String, filePath: String) {
        MainScope().launch(Dispatchers.IO) {
            run {
                val ctRepository =
                    CTRepository()
                val response: Response<Unit> = ctRepository.createFolder(context, folderName)
                println("Sam :: response = " + response.body())

                Logger2.logInfo("Docyard", "MPImageUploadWorkManager - response = " + response.body())
                if (response.isSuccessful) {
                    Logger2.logInfo("Docyard", "MPImageUploadWorkManager - response is successful")
                    enqueueUpload(fileName, folderName, filePath)
                }
            }

        }
    }

    /**
     * Enqueue image upload MPImageUploadWorkManager worker class, unique work prevents multiple image upload workers for single image name
     *
     * @param fileName Unique name of the image
     */
    @Synchronized
    private fun enqueueUpload(fileName: String, folderName: String, filePath: String) {
        // normalizeFileName returns its argument unchanged, so the unique work name and tag are
        // exactly the file name.
        val imageName: String = normalizeFileName(fileName)
        try {
            // A blank name such as "  " returns here before any request is built, so nothing is
            // scheduled.
            if (imageName.isBlank() || imageName.length <= 0) return

            // Define Constraints
            val constraints: Constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Define work request
            val imageUploadWorkRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(
                MPImageUploadWorkManager::class.java
            )
                .setConstraints(constraints)
                .setInputData(
                    buildInputData(
                        fileName,
                        folderName,
                        filePath
                    )
                )
                .addTag(imageName)
                .build()

            // Enqueue work
            val workManager: WorkManager = WorkManager.getInstance(context)
            // REPLACE cancels any unfinished work already enqueued under the same name before
            // adding this one. Two calls for "a.jpg" therefore leave only the later request.
            workManager.enqueueUniqueWork(
                imageName, ExistingWorkPolicy.REPLACE,
                imageUploadWorkRequest
            )
        } catch (exception: Exception) {
            // Failures while building or enqueueing are printed and not rethrown, so nothing above
            // this method learns that the upload was not scheduled.
            exception.printStackTrace()
        }
    }

    /**
     * Returns the unique work name for the given file name
     *
     * @param fileName Name of file
     * @return Unique work name
     */
    private fun normalizeFileName(fileName: String): String {
        return fileName
    }

    /**
     * Any worker reading this input has to use these same three key strings.
     */
    private fun buildInputData(fileName: String, folderName: String, filePath: String): Data {
        return workDataOf(
            "FILE_NAME" to fileName,
            "FOLDER_NAME" to folderName,
            "FILE_PATH" to filePath
        )
    }

}
