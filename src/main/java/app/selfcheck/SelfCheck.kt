package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.config2.DriverStateMachine
import app.util.AppUtils
import com.lorvinor.oladriver.R
import selfcheck.SelfCheckResult

interface SelfCheck {

    val type: SelfCheckType

    fun getState(): SelfCheckResult

    fun isFixable() : Boolean

    fun openSettingsScreen(activity: Activity)

    /**
     * By default a check is active only while the driver is not in a booking state.
     */
    fun isCheckActive(): Boolean {
         return !DriverStateMachine.isInBookingState()
    }



    fun getHeader(context : Context): String

    fun getDisabledHeader(context : Context): String {
        return context.getString(R.string.sc_head_disabled)
    }

    fun getDisabledMessage(context: Context): String

    /**
     * Empty unless an implementation overrides it.
     */
    fun getDefaultMessage(context: Context): String {
        return ""
    }

    fun removeListener(listener: SelfCheckListener) {}

    fun addListener(listener: SelfCheckListener) {}

    interface SelfCheckListener {
        fun onResult(result : SelfCheckResult)

    }

    fun openGeneralSettings(activity: Activity) {
        // Settings opens only when some activity resolves the intent; any exception from the
        // launch is caught and dropped, so the caller gets no signal.
        try {
            val settings = Intent(Settings.ACTION_SETTINGS);
            if (AppUtils.isIntentResolvable(activity, settings)) {
                activity.startActivity(settings)
            }
        } catch (ex: Exception) {
        }
    }

    fun openDefaultSettings(activity: Activity){
        openGeneralSettings(activity)
    }
}
