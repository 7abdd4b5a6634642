/*
 * Defines a device check that reports its type and a SelfCheckResult state, and supplies header
 * and message text and a way to open settings. The defaults chain: the header falls back to the
 * disabled header, the disabled message to an empty default message, and settings opening to the
 * general system settings.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.config2.DriverStateMachine
import app.util.CommonUtility
import com.lorvinor.oladriver.R
import selfcheck.SelfCheckResult

interface SelfCheck {

    val type: SelfCheckType

    val state: SelfCheckResult

    fun isFixable() : Boolean

    fun openSettingsScreen(activity: Activity) {
        openDefaultSettings(activity)
    }

    /**
     * By default, a check counts as active only while the driver state machine reports no booking.
     */
    fun isCheckActive(): Boolean {
         return !DriverStateMachine.isInBookingState()
    }



    fun getHeader(context : Context): String {
        return getDisabledHeader(context)
    }

    fun getDisabledHeader(context : Context): String {
        return context.getString(R.string.sc_head_disabled)
    }

    fun getDisabledMessage(context: Context): String {
        return getDefaultMessage(context)
    }

    fun getDefaultMessage(context: Context): String {
        return ""
    }

    /**
     * An issue is detected while the check's current state fails.
     */
    fun isIssueDetected(): Boolean {
        return !state.status
    }

    /**
     * Both listener methods do nothing by default, so callers get no state callbacks unless an
     * implementation overrides them.
     */
    fun removeListener(listener: SelfCheckListener) {}

    fun addListener(listener: SelfCheckListener) {}

    interface SelfCheckListener {
        fun onStateChanged(result : SelfCheckResult)

    }

    fun openGeneralSettings(activity: Activity) {
        // Starts the activity only when the intent resolves; any exception is swallowed, so a
        // failed launch leaves the caller's screen unchanged.
        try {
            val settings = Intent(Settings.ACTION_SETTINGS);
            if (CommonUtility.isIntentResolvable(activity, settings)) {
                activity.startActivity(settings)
            }
        } catch (ex: Exception) {
        }
    }

    fun openDefaultSettings(activity: Activity){
        openGeneralSettings(activity)
    }
}
