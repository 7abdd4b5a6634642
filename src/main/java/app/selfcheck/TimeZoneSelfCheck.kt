/*
 * Checks that automatic time zone is on, using the application's base context, and rebuilds the
 * state on every read. The fix path matches TimeSelfCheck: it opens the same date settings screen
 * and makes the same enableAutoDateTime call.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.config2.DriverStateMachine
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import kiosk.KioskController
import selfcheck.SelfCheckResult

object TimeZoneSelfCheck : SelfCheck {


    override val type: SelfCheckType
        get() = SelfCheckType.TIME_ZONE

    /**
     * If the date settings intent throws, this falls back to general settings. The kiosk call
     * follows on both paths.
     */
    override fun openSettingsScreen(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
        } catch (e: Exception) {
            openGeneralSettings(activity)
        }
        KioskController.enableAutoDateTime("SelfCheck");
    }

    override val state: SelfCheckResult
        get() {
        // The status is true when the automatic time zone is enabled; false means isIssueDetected
        // reports an issue.
        val isOn = CommonUtility.isAutoTimeZoneEnabled(OlaApplication.getBaseAppContext())
        return SelfCheckResult(this, isOn)
    }

    override fun getDisabledMessage(context: Context) : String{
        // This picks the booking-specific text while the driver state machine is in a booking, and
        // otherwise the regular time zone message.
        return if (DriverStateMachine.isInBookingState()) {
            context.getString(R.string.auto_time_zone_disabled_booking)
        } else {
            context.getString(R.string.sc_msg_time_zone)
        }
    }

    override fun getHeader(context : Context): String {
            return context.getString(R.string.sc_head_time_zone)
    }

    override fun isFixable(): Boolean {
        return true
    }
}
