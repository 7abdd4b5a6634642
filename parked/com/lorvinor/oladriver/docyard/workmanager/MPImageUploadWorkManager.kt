/*
 * Uploads one image file as a background job. doWork reads three input strings and, when all are
 * present, passes them to doRequest. doRequest decodes and encodes the image and sends it through
 * the repository on a separate coroutine while the worker thread blocks on a latch. The coroutine
 * records the outcome in a shared flag that doWork reads once the latch releases. On success it
 * also stores the returned URL as the pickup or drop link.
 */
package com.lorvinor.oladriver.docyard.workmanager

import app.util.Logger2
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorvinor.oladriver.docyard.CTRepository
import imaging.ImageCodec
import app.preferences.AppPreferences
import vk.Dispatchers
import vk.MainScope
import vk.launch
import java.util.concurrent.CountDownLatch

class MPImageUploadWorkManager(val context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Read by doWork only after the latch releases; it starts false, so any path that never sets
     * it leads to a retry.
     */
    private var uploadSucceeded = false

    override fun doWork(): Result {
        val filePath = workerParams.inputData.getString("FILE_PATH")
        val fileName = workerParams.inputData.getString("FILE_NAME")
        val folderName = workerParams.inputData.getString("FOLDER_NAME")
        Logger2.logInfo(
            "Docyard",
            "MPImageUploadWorkManager - doWork - fileName : $fileName - folderName : $folderName - filePath : $filePath"
        )
        if (filePath != null && fileName != null && folderName != null) {
            doRequest(filePath, fileName, folderName)
            // The upload runs in its own coroutine and the worker waits for it; success is
            // reported only for a successful upload, otherwise the work is retried.
            return if (uploadSucceeded) Result.success() else Result.retry()
        }
        // A missing input key fails the work outright instead of retrying.
        return Result.failure()
    }

    private fun doRequest(filePath: String, fileName: String, folderName: String) {
        // The single countDown in the finally block releases await whether the upload succeeds or
        // throws.
        val done = CountDownLatch(1)
        // This coroutine runs on the IO dispatcher; the worker waits for it to finish.
        MainScope().launch(Dispatchers.IO) {
            try {
            val imageCodec = ImageCodec()
            val repository = CTRepository()
            val bitmap = imageCodec.decodeFile(filePath)
            val encodedData = imageCodec.encodeBitmap(bitmap)
            val result = repository.uploadImageToServer(
                context = context,
                folderName = folderName,
                fileName = fileName,
                imageBase64 = encodedData
            )
            uploadSucceeded = result.isSuccess
            val response = result.data
            if(response != null) {
                println("Jordan :: response = $response")
                println("Jordan :: response = ${response.syncSettings.url}")
                Logger2.logInfo("Docyard", "MPImageUploadWorkManager - response = $response")
                Logger2.logInfo("Docyard","MPImageUploadWorkManager - response = ${response.apiSettings.url}")
                Logger2.logInfo(
                    "Docyard",
                    "MPImageUploadWorkManager - response = ${response.syncSettings.url}"
                )
                // The suffix picks the preference: "123_dropSnap.jpg" stores the drop link, and
                // any other suffix stores nothing.
                if (result.isSuccess) {
                    if (fileName.endsWith("_pickUpSnap.jpg")) {
                        AppPreferences.getInstance().setOndcPickupDownloadLink(response.apiSettings.url)
                    } else if (fileName.endsWith("_dropSnap.jpg")) {
                        AppPreferences.getInstance().setOndcDropDownloadLink(response.apiSettings.url)
                    }
                }
            }
            } catch (e: Exception) {
                uploadSucceeded = false
                Logger2.logInfo("Docyard", "MPImageUploadWorkManager - upload error = ${e.message}")
            } finally {
                done.countDown()
            }
        }
        // Without this wait, doWork would read uploadSucceeded before the upload finished.
        done.await()

    }
}
