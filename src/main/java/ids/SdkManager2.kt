/*
 * Holds process-wide setup for chat and analytics. initialize stores the application context and
 * the tracker, initializes ChatPrefs, OnboardingPrefs and MessagingClient, and records the enabled
 * flag. It must run before appContext or instrumentationListener is read, or those lateinit reads
 * throw.
 */
package ids

import android.content.Context
import app.chat.MessagingClient
import app.chat4.ChatPrefs
import app.chat4.OnboardingPrefs
import app.analytics.AnalyticsTracker

object SdkManager2   {
    lateinit var instrumentationListener: AnalyticsTracker
    private var enabled = false
    val isEnabled: Boolean get() = enabled
    lateinit var appContext: Context

    @JvmStatic
    fun  getAppContextOrNull(): Context? {
        // Gives callers a way to check whether initialize has run, without risking an exception.
        return if (::appContext.isInitialized) appContext else null
    }


    @JvmStatic
    fun initialize(
        applicationContext: Context,
        appId: String,
        instrumentationListener: AnalyticsTracker,
        enabled: Boolean
    ) {
        appContext = applicationContext
        this.instrumentationListener = instrumentationListener
        ChatPrefs.init(applicationContext)
        OnboardingPrefs.init(applicationContext)
        this.enabled = enabled
        MessagingClient.init(applicationContext)
    }
}
