/*
 * Encodes the captured still frames in the QMS media directory into one MP4 video as a background
 * job, records the outcome and queues the upload. doWork checks the frame directory, opens an
 * encoder on video.mp4 and feeds each decoded frame through a frame writer. Whatever the outcome,
 * the finally block closes the encoder and clears the frames. Only a fully encoded video is stored
 * and handed to UploadService.
 */
package com.lorvinor.oladriver.qms.util

import android.content.Context
import android.content.Intent

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.qms.media.QmsMediaFiles
import app.qms.media.TransactionManager
import media.VideoFileStore
import logging.AppLog
import analytics2.SelfieAnalytics

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.mivero.upload.UploadService

import java.io.IOException

import selfie.CaptureTags

import videoio.VideoEncoder

import videoencoder.VideoFrameWriter

import videomodel.FrameUtils

@Instrumented
class QmsConvertBitmapToVideoWorker(private val context: Context, private val workparam: WorkerParameters) :
    CoroutineWorker(context, workparam) {

    companion object

    /**
     * Stamps the external transaction with the current time and saves it under the "Video
     * captured" label with a video_captured history record, for success and failure alike; only
     * value, sent to analytics, tells the two apart.
     */
    private fun recordCapture(value: String) {
        val transactionModel = TransactionManager.getInstance().transactionDetailExternal
        transactionModel.setCreatedTime(System.currentTimeMillis())
        TransactionManager.getInstance().updateTransaction(transactionModel, "Video captured")
        TransactionManager.getInstance().addHistoryRecord("video_captured")
        SelfieAnalytics.logSelfieCapture(value, System.currentTimeMillis().toString(), true)
    }

    /**
     * Picks the upload action from isExternal and queues it on UploadService through the
     * application context; doWork only ever calls it with true.
     */
    private fun startUpload(isExternal: Boolean) {
        val intent = Intent(OlaApplication.getBaseAppContext(), UploadService::class.java)

        if (isExternal) {
            intent.action = "INITIALISE_VIDEO_UPLOAD_EXTERNAL"
        } else {
            intent.action = "INITIALISE_VIDEO_UPLOAD_INTERNAL"
        }

        UploadService.enqueueUploadWork(OlaApplication.getBaseAppContext(), intent)
        AppLog.logInfo(CaptureTags.logTag(), "!!!!!!!!!!!!!!! Start uploading !!!!!!!!!!!")
    }

    @Throws(IOException::class)
    override suspend fun doWork(): Result {

        // Without a frame directory there is nothing to encode, so the failure is recorded before
        // any encoder is opened.
        if (QmsMediaFiles.getDirectoryPath().isNullOrEmpty()) {
            recordCapture("video creation failed")
            return Result.failure()
        }

        // listFiles returns null if the directory cannot be listed, and its order is not
        // guaranteed, so the frames are sorted by name: the fixed-width millisecond timestamp
        // in each name puts them in capture order. The images are written in this order.
        val list = QmsMediaFiles.getDirectory().listFiles()?.sortedBy { it.name }
        val videoPath =
            context.getExternalFilesDir(null)?.absolutePath.toString() + "/" + "video.mp4"
        val videoEncoder =
            VideoEncoder.open(videoPath)

        AppLog.logInfo("QmsCameraFragmentW", "Video creation started");
        val videoFrameWriter = VideoFrameWriter(
            videoEncoder,
            FrameUtils.frameRate(25, 1)
        )
        if (list != null) {
            var encoded = false
            try {
                list.forEach {
                    videoFrameWriter.encodeImage(BitmapFactoryInstrumentation.decodeFile(it.absolutePath))
                }
                // finish runs after the last frame, and encoded becomes true only if every frame
                // and finish succeed; that flag gates storing and upload in the finally block.
                videoFrameWriter.finish()
                encoded = true
                recordCapture("video creation successful")
                return Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                recordCapture("video creation failed")
                return Result.failure()
            } finally {
                videoEncoder.close()
                QmsMediaFiles.clear()
                AppLog.logInfo(
                    "QmsCameraFragmentW",
                    "Video saved at $videoPath"
                )
                if (encoded) {
                    VideoFileStore.store(videoPath, true)
                    startUpload(true)
                }
            }
        }

        // Reached only when the directory listing returns null; the encoder is closed and failure
        // is returned without a recordCapture call.
        videoEncoder.close()
        return Result.failure()
    }
}
