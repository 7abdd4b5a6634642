/*
 * Self-check that passes while airplane mode is off. Each addListener puts the listener in a set
 * and subscribes this object to BroadcastManager. When a removal leaves the set empty, the object
 * unsubscribes. Each broadcast delivered to onReceive reads state again and passes the result to
 * every listener, so no result is cached between reads.
 */
package app.selfcheck

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.chat.push.BroadcastListener
import app.chat.push.BroadcastManager
import app.config2.DriverStateMachine
import app.selfcheck.SelfCheck.SelfCheckListener
import app.util.CommonUtility
import com.lorvinor.oladriver.OlaApplication
import com.lorvinor.oladriver.R
import selfcheck.SelfCheckResult

/**
 * Self-check for Airplane mode status.
 * It uses broadcast subscription to detect change in airplane mode.
 */
object AirplaneModeCheck : SelfCheck, BroadcastListener {

    /**
     * The set holds each listener once, so adding the same listener twice leaves one entry.
     */
    private val listeners = mutableSetOf<SelfCheckListener>()


    override fun removeListener(listener: SelfCheckListener) {
        // The SelfCheck default runs before this object's own set is updated.
        super.removeListener(listener)
        listeners.remove(listener)
        // The unsubscribe also runs when the listener was never in the set, as long as the set is
        // empty afterwards.
        if (listeners.isEmpty()) {
            BroadcastManager.getInstance().unsubscribeAll(this)
        }
    }

    override fun addListener(listener: SelfCheckListener) {
        super.addListener(listener)
        listeners.add(listener)
        // The subscribe call runs on every add, including adds of a listener already in the set.
        BroadcastManager.getInstance().subscribe(this, 3)
    }

    /**
     * Read fresh on each access: status is true when airplane mode is off.
     */
    override val state: SelfCheckResult
        get() = SelfCheckResult(this, status = !CommonUtility.isAirplaneModeOn(OlaApplication.getBaseAppContext()))

    /**
     * Shows the booking-specific text while the driver is in a booking state and the general
     * message otherwise.
     */
    override fun getDisabledMessage(context: Context): String =
        if (DriverStateMachine.isInBookingState()) context.getString(R.string.airplane_mode_enabled_booking) else context.getString(R.string.sc_msg_airplane)

    override val type: SelfCheckType
        get() = SelfCheckType.AIRPLANE_MODE

    override fun openSettingsScreen(activity: Activity) {
        super.openSettingsScreen(activity)
    }

    override fun getHeader(context: Context): String = context.getString(R.string.sc_head_airplane)

    override fun isIssueDetected(): Boolean = super.isIssueDetected()

    override fun onReceive(intent: Intent?, resultCode: Int) {
        // The intent and result code are ignored; any delivered broadcast triggers a new state
        // read for every listener.
        listeners.forEach { listener -> listener.onStateChanged(state) }
    }

    override fun isFixable(): Boolean = true

    override fun openGeneralSettings(activity: Activity) {
        super.openGeneralSettings(activity)
    }

}
