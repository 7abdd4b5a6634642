/*
 * Self-check that passes while developer options are off. Reading state has a side effect: the
 * computed status goes to disableDeveloperModeIfNeeded, which saves a billing-disable flag when
 * the check fails in certain driver states. The settings action first tries the developer settings
 * screen and falls back to openGeneralSettings if starting it throws.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.config2.DriverStateMachine
import app.preferences.BillingPreferences
import app.selfcheck.SelfCheck.SelfCheckListener
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import selfcheck.SelfCheckResult

/**
 * Self check for Developer option status.
 * State of the self-check is calculated on each read, without a broadcast subscription.
 */
object DeveloperModeCheck : SelfCheck {

    /**
     * Disables billing when developer mode is enabled while the driver is in state 3, 4 or 5.
     * The argument is false while developer mode is enabled.
     */
    private fun disableDeveloperModeIfNeeded(devModeOn : Boolean) {
        // The argument is the passing status, so !devModeOn means developer options are on; e.g.
        // status false in state 4 saves the flag, while status false in state 2 or status true in
        // state 4 does nothing.
        if (!devModeOn && CommonUtility.isAnyOf(DriverStateMachine.getInstance().currentState, 3, 4, 5))
            // This runs on every failing read in those states, so the same flag may be saved many
            // times.
            BillingPreferences.getInstance().saveDisableBilling("developer_mode");

    }
    override fun openSettingsScreen(activity: Activity) {
        try {
            // If no activity can be started for this action, startActivity throws and the catch
            // sends the user to general settings.
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
        } catch (e: Exception) {
            openGeneralSettings(activity)
        }
    }

    override val state: SelfCheckResult
        get() {
            // Nothing subscribes to changes, so callers see a new value only when they read state
            // again.
            val devModeDisabled = !CommonUtility.isDevelopmentSettingsEnabled(OlaApplication.getBaseAppContext())
            // Runs before the result is built, so every read that finds developer options on can
            // disable billing, whoever reads it.
            disableDeveloperModeIfNeeded(devModeDisabled)
            return SelfCheckResult(this, status = devModeDisabled)
        }

    /**
     * Shows the booking-specific text while the driver is in a booking state and the general
     * message otherwise.
     */
    override fun getDisabledMessage(context: Context): String =
        if (DriverStateMachine.isInBookingState()) context.getString(R.string.developer_option_enabled_booking) else context.getString(R.string.sc_msg_developer)

    override val type: SelfCheckType
        get() = SelfCheckType.DEVELOPER_MODE

    override fun removeListener(listener: SelfCheckListener) {
        super.removeListener(listener)
    }

    override fun addListener(listener: SelfCheckListener) {
        super.addListener(listener)
    }

    override fun getHeader(context: Context): String = context.getString(R.string.sc_head_developer)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()

    override fun isFixable(): Boolean = true

    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }
}
