package app.util

import android.os.Environment
import app.preferences.AppPreferences
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util.Logger2 as AppLog

object ImageFileHelper {

    /**
     * Creates an image file for storing images.
     *
     * @param filePath The path where the image file will be stored.
     * @param fileName The name of the image file.
     *
     * @return The created image file.
     */
    fun createImageFile2(filePath: String, fileName: String): File {
        AppLog.logInfo("HAX", "createImageFile() called with: filePath = $filePath, fileName = $fileName")
        // All paths here are relative to the shared public Pictures directory. Only the parent
        // folders are created; the returned File is a path and no file is written.
        val file =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filePath)
        if (!file.exists()) {
            AppLog.logInfo("HAX", "image folder does not exist- creating one")
            file.mkdirs()
        }
        AppLog.logInfo("HAX", "createImageFile()new filePath created = " + File(file,fileName))
        return File(file,fileName)
    }

    /**
     * Deletes a file located at the specified file path.
     *
     * @param filePath The path of the file to be deleted.
     */
    fun deleteFile2(filePath: String) {
        // filePath may name a folder.
        val file =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filePath)
        AppLog.logInfo("HAX", "deleteFile() called with: filePath = $filePath")
        if (file.exists()) {
            AppLog.logInfo("HAX", "deleteFolder() fileExists")
            // Both StoragePaths deletes run on the same path. The final log shows whether
            // anything still exists there.
            StoragePaths().run {
                deleteFile(file.absolutePath)
                deleteRecursively(file)
            }
            AppLog.logInfo("HAX", "deleteFile() called with: filePath = " + file.exists() + ".")
        } else AppLog.logInfo("HAX", "deleteFile() folder does not exist = " + file.exists() + ".")

    }

    fun deleteMagicPinFolder() {
        deleteFile2("Ola/MagicPin")
    }

    /**
     * Checks if a file exists at the given file path.
     *
     * @param filePath The path of the file to check for existence.
     *
     * @return True if the file exists, false otherwise.
     */
    fun doesFileExist2(filePath: String): Boolean {
        AppLog.logInfo("HAX", "doesFileExist() called with: filePath = $filePath")
        return File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filePath)
            .exists()
    }

    /**
     * Returns the absolute file path for the given file path.
     *
     * @param filePath The file path for which to retrieve the absolute file path.
     *
     * @return The absolute file path, or an empty string if the path is empty or the file does not exist.
     */
    fun getAbsoluteFilePath2(filePath: String): String {
        AppLog.logInfo("HAX", "getAbsoluteFilePath() called with: filePath = $filePath")
        // The empty check matters because File(parent, "") resolves to the Pictures directory
        // itself, which would usually exist and be returned.
        return if (filePath.isNotEmpty() && doesFileExist2(filePath))
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filePath).absolutePath
        else ""

    }

    /**
     * Generates a logistics path for storing files in this specific structure:
     *     - "ondc-logistics/<imei>/<yyyy-MM-dd>/"
     *
     * @return A formatted path string for logistics file storage
     */
    fun getLogisticsPath(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()).let {
            "ondc-logistics/${AppPreferences.getInstance().imei}/$it/"
        }
}
