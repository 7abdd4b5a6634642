/*
 * Deletes a video whose path arrives as the "file_path" input. It first finds the MediaStore video
 * row whose DATA column equals the file's absolute path and deletes it by its _ID content URI. It
 * then deletes the file directly if it still exists. A missing file counts as success, and any
 * exception turns into failure.
 */
package com.lorvinor.oladriver.qms.util

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.util.Logger2

import java.io.File

class QmsFileDeletionWorker(private val context: Context, private val workparams: WorkerParameters) :
    CoroutineWorker(context, workparams) {
    companion object {
        private const val TAG = "QmsFileDeletionWorker"

    }
    

    override suspend fun doWork(): Result {
        val filePath = inputData.getString("file_path")
        Logger2.logInfo(TAG, "doWork() called $filePath")

        // A null or empty path fails without touching storage.
        if (filePath.isNullOrEmpty()) {
            return Result.failure()
        }

        try {
            val imageFile = File(filePath)
            if (imageFile.exists()) {
                val projection = arrayOf(MediaStore.Video.Media._ID)
                val selection = MediaStore.Video.Media.DATA + " = ?"
                val selectionArgs = arrayOf(imageFile.absolutePath)
                val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                context.contentResolver.query(contentUri, projection, selection, selectionArgs, null)
                    ?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                            val id = cursor.getLong(idColumn)
                            val deleteUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                id
                            )
                            context.contentResolver.delete(deleteUri, null, null)
                            Logger2.logInfo(TAG, "deleteVideo() called with: cursor = $deleteUri")
                        }
                    }
            }

            // The MediaStore delete may already have removed the file, so direct deletion runs
            // only if it survived. The log then prints true when even this delete left the file in
            // place.
            if (imageFile.exists()) {
                imageFile.delete()
                Logger2.logInfo(
                    TAG,
                    "Video file still exists after deletion: ${imageFile.exists()}"
                )
            }
            return Result.success()
        } catch (e: Exception) {
            // Exceptions from the query, the resolver delete or file access end here, so the job
            // fails rather than crashing.
            Logger2.logVerbose(TAG, "Error while deleting video: ${e.message}")
            return Result.failure()
        }
    }
}
