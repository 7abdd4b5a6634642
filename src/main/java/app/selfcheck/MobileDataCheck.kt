/*
 * Self-check that passes while mobile data is enabled. Listeners go into a set. Each add
 * subscribes to BroadcastManager, and only a removal that actually drops the last listener
 * unsubscribes. Each broadcast reads state again and sends it to every listener. The settings
 * action opens the data roaming screen, or general settings if that fails, then asks
 * KioskController to enable mobile data.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.chat.push.BroadcastListener
import app.chat.push.BroadcastManager
import app.config2.DriverStateMachine
import app.selfcheck.SelfCheck.SelfCheckListener
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import kiosk.KioskController
import selfcheck.SelfCheckResult

object MobileDataCheck : SelfCheck, BroadcastListener {

    private val listeners = mutableSetOf<SelfCheckListener>()

    override fun removeListener(listener: SelfCheckListener) {
        // Unsubscribes only when the listener was present and the set is now empty, so removing an
        // unknown listener does nothing.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            BroadcastManager.getInstance().unsubscribeAll(this)
        }
    }

    override fun addListener(listener: SelfCheckListener) {
        listeners.add(listener)
        // The subscribe call runs on every add, including repeat adds of the same listener.
        BroadcastManager.getInstance().subscribe(this, 4)
    }

    override fun openSettingsScreen(activity: Activity) {
        try {
            activity.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
        } catch (Ignored: Exception) {
            openGeneralSettings(activity)
        }
        // Runs after either branch, so mobile data is requested even when the settings screen
        // could not be opened.
        KioskController.enableMobileData("SelfCheck")
    }

    override val state: SelfCheckResult
        get() = SelfCheckResult(this, status = CommonUtility.isMobileDataEnabled(OlaApplication.getBaseAppContext()))

    override fun getDisabledMessage(context: Context): String =
        if (DriverStateMachine.isInBookingState()) context.getString(R.string.mobile_data_disabled_booking) else context.getString(R.string.sc_msg_mobile)

    override val type: SelfCheckType
        get() = SelfCheckType.MOBILE_DATA

    override fun getHeader(context: Context): String = context.getString(R.string.sc_head_mobile)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()

    override fun onReceive(intent: Intent?, resultCode: Int) {
        // The intent and result code are ignored; each broadcast sends a new state read to all
        // listeners.
        listeners.forEach { listener -> listener.onStateChanged(state) }
    }

    override fun isFixable(): Boolean = true

    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }
}
