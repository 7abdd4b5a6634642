/*
 * Defines the in-app update contract: a Screen enum, a Callback reporting progress and outcome,
 * and calls to check, handle activity results, and finish.
 */
package app.update

import android.content.Intent

interface InAppUpdate {

    /**
     * Constants are matched by name against the enabled screen list in preferences, so renaming
     * one changes which stored entries match.
     */
    enum class Screen {
        LOGIN_SCREEN,
        SPLASH_SCREEN,
        DASHBOARD_SCREEN,
        HOME_SCREEN
    }

    interface Callback {
        fun onUpdateStarted()
        fun onError(message: String)
        fun onDownloadProgress(bytesDownloaded: Long, totalBytesToDownload: Long)
        fun onUpdateCompleted()
        fun onUpdateAvailable()
        fun onUpdateDownloaded()
    }
    fun checkForUpdate()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun setListener(listener: Callback)

    fun unregister()

    fun completeUpdate()
}
