/*
 * Self-check that passes while the location mode is high accuracy. Listeners go into a set. Each
 * add subscribes to BroadcastManager, and a removal that leaves the set empty unsubscribes. Each
 * broadcast reads state again and passes it to every listener. Listener changes do not call the
 * SelfCheck super methods, and the check counts as fixable only while a session id is stored.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.provider.Settings
import app.chat.push.BroadcastListener
import app.chat.push.BroadcastManager
import app.config2.DriverStateMachine
import app.preferences.AppPreferences
import app.selfcheck.SelfCheck.SelfCheckListener
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import kiosk.KioskController
import selfcheck.SelfCheckResult

object GpsCheck : SelfCheck, BroadcastListener {

    private val listeners = mutableSetOf<SelfCheckListener>()

    private val gpsIntentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)

    override fun removeListener(listener: SelfCheckListener) {
        listeners.remove(listener)
        // This also runs when the removed listener was never present, so an empty set unsubscribes
        // either way.
        if (listeners.isEmpty()) {
            BroadcastManager.getInstance().unsubscribeAll(this)
        }
    }

    override fun addListener(listener: SelfCheckListener) {
        listeners.add(listener)
        // The subscribe call runs on every add, duplicates included.
        BroadcastManager.getInstance().subscribe(this, 5)
    }

    override fun openSettingsScreen(activity: Activity) {
        try {
            // If the location settings screen cannot be started, the user is sent to general
            // settings.
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (Ignored: Exception) {
            openGeneralSettings(activity)
        }
        // Runs after either branch, so the GPS enable request goes to KioskController even when
        // the settings screen failed to open.
        KioskController.enableGps("SelfCheck")
    }

    override val state: SelfCheckResult
        get() = SelfCheckResult(this, status = CommonUtility.isLocationModeHighAccuracy(OlaApplication.getBaseAppContext()))

    override fun getDisabledMessage(context: Context): String =
        if (DriverStateMachine.isInBookingState()) context.getString(R.string.gps_disabled_booking) else context.getString(R.string.sc_msg_gps)

    override val type: SelfCheckType
        get() = SelfCheckType.GPS

    override fun getHeader(context: Context): String = context.getString(R.string.sc_head_gps)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()

    override fun onReceive(intent: Intent?, resultCode: Int) {
        // The intent and result code are ignored; every broadcast sends a new state read to all
        // listeners.
        listeners.forEach { listener -> listener.onStateChanged(state) }
    }

    /**
     * Fixable only while AppPreferences holds a session id, so the result can change across
     * sessions.
     */
    override fun isFixable(): Boolean = AppPreferences.getInstance().hasSessionId()

    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }
}
