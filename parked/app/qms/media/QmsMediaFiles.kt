/*
 * Keeps captured frames as JPEG files in one folder under the public Pictures directory and hands
 * video conversion and file deletion to WorkManager. Every method shares that single directory
 * value; deleteFolder removes it with all its contents.
 */
package app.qms.media

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.util.Logger2
import app.util.StoragePaths
import com.lorvinor.oladriver.qms.util.QmsConvertBitmapToVideoWorker
import com.lorvinor.oladriver.qms.util.QmsFileDeletionWorker
import com.lorvinor.volley.OlaVolleyApplication
import qms.CameraController
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

object  QmsMediaFiles {
    /**
     * Only USER_CANCELED changes scheduling, adding a five-second delay.
     */
    enum class DeleteAction {
        FILE_UPLOAD_SUCCESS,
        FILE_UPLOAD_FAILURE,
        USER_CANCELED,
        RETAKE_VIDEO,
        NEW_TRANSACTION_STARTED
    }

    private val directory = File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_PICTURES), "Example Fleet/QMS"
    )

    fun scheduleVideoConversion(context: Context){
        val workRequest: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<QmsConvertBitmapToVideoWorker>()
                .setInputData(Data.Builder().build())
                .build()

        // Enqueue the work request
        WorkManager.getInstance(context).enqueue(workRequest)
    }

    fun deleteFolder() {
        if (directory.exists()) {
            Logger2.logInfo(
                CameraController.tagHolder.getTag(),
                "deleteFolder() deleted"
            )
            StoragePaths().deleteRecursively(directory)
        }
    }

    fun scheduleFileDeletion(deleteAction: DeleteAction, videoPath: String) {
        val builder = Data.Builder()

        // Example: USER_CANCELED waits 5 seconds before the worker runs, while FILE_UPLOAD_SUCCESS
        // or any other value runs it without delay.
        val delayInSeconds: Long = if(deleteAction == DeleteAction.USER_CANCELED) 5 else 0

        // The deletion worker gets the path only through the "file_path" key.
        builder.putString("file_path",videoPath)

        val inputData = builder.build()

        // Create a work request to delete the file
        val workRequest = OneTimeWorkRequestBuilder<QmsFileDeletionWorker>()
            .setInputData(inputData)
            .setInitialDelay(delayInSeconds, TimeUnit.SECONDS)
            .build()

        // The application singleton's context is used, so callers pass no Context.
        WorkManager.getInstance(OlaVolleyApplication.getInstance().applicationContext)
            .enqueue(workRequest)
    }

    fun getDirectoryPath(): String {
        return directory.absolutePath
    }

    fun getDirectory(): File {
        return directory
    }

    fun saveBitmap(bitmap: Bitmap) {
        if (!directory.exists()) {
            // The result of mkdirs is ignored, so a failure shows up only as an exception when the
            // file is opened below.
            directory.mkdirs()
        }
        // Two frames saved in the same millisecond get the same name, and the later one overwrites
        // the earlier.
        val fileName = "detected_object_" + System.currentTimeMillis() + ".jpg"
        val file = File(directory, fileName)
        try {
            FileOutputStream(file).use { out: OutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)
                out.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
