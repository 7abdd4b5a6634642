/*
 * Decides where an incoming view intent sends the user. isDeeplinkIntent accepts intents carrying
 * an "id" query value or the "/register" path. route then starts the splash screen, or one of two
 * navigator-chosen screens, depending on the driver state machine's current state, and reports
 * each outcome to AppEvents.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import app.analytics2.AppEvents
import app.config2.DriverStateMachine
import app.util.AppNavigator
import com.lorvinor.oladriver.activity.SplashActivity

class DeeplinkRouter(private val intent: Intent, private val activity: Activity) {
    companion object {

        @JvmStatic
        fun isDeeplinkIntent(intent: Intent): Boolean {
            if (Intent.ACTION_VIEW == intent.action) {
                val incomingUrl = intent?.data?.getQueryParameter("id")
                // A non-blank "id" or an exact "/register" path is enough. For example,
                // "/register?x=1" passes because the path excludes the query, while "/register/"
                // does not.
                if (!incomingUrl.isNullOrBlank() || isRegisterPath(intent.data)) {
                    return true
                }
            }
            return false
        }

        fun isRegisterPath(uri: Uri?): Boolean {
            return "/register" == uri?.path
        }
    }




    fun route() {
        try {
            val outerIntentUri = intent.data
            // The browser's application-id extra names the source when present; otherwise the
            // label "URL_DEEPLINK" is used. The source travels to the started screen and to
            // analytics.
            val source = intent.getExtras()?.getString(Browser.EXTRA_APPLICATION_ID) ?: "URL_DEEPLINK"
            if (isRegisterPath(outerIntentUri)) {
                // Only this launch hands the URI to the splash screen as its data; other splash
                // launches carry none.
                openSplash(outerIntentUri)
            } else {
                // A missing "id" throws here; the catch then opens the splash screen and tracks a
                // "fail" event.
                val requestId: String = outerIntentUri?.getQueryParameter("id")!!
                val driverState = DriverStateMachine.getInstance().currentState
                // Only driver states 1 and 110 open the link directly; any other state goes through the splash
                when (driverState) {
                    1 -> startPrimaryActivity(requestId, source)
                    110 -> startSecondaryActivity(requestId, source)
                    else -> openSplash()
                }
            }
            AppEvents.trackDeeplinkData("success", outerIntentUri.toString(), null, source)
        } catch (e: Exception) {
            openSplash()
            AppEvents.trackDeeplinkData("fail", e.localizedMessage, null, "URL_DEEPLINK")
        }
    }

    private fun startPrimaryActivity(requestId: String, source: String) {
        val intent = Intent(activity, AppNavigator.getHomeOrDashboardClass())
        intent.putExtra("extra_source", source)
        intent.putExtra("extra_uuid", requestId)
        activity.startActivity(intent)
    }

    private fun startSecondaryActivity(requestId: String, source: String) {
        val intent = Intent(activity, AppNavigator.getHomeOrLoginClass())
        intent.putExtra("extra_source", source)
        intent.putExtra("extra_uuid", requestId)
        activity.startActivity(intent)
    }

    private fun openSplash(uri: Uri? = null) {
        val intent = Intent(activity, SplashActivity::class.java)
        intent.data = uri
        activity.startActivity(intent)
    }
}
