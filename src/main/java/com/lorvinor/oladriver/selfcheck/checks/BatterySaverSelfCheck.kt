/*
 * Reports whether battery saver is off as a SelfCheck result and notifies listeners when
 * power-save mode changes. The singleton registers itself for the power-save broadcast when a
 * listener is added on Lollipop or later. It unregisters once the listener set is empty and
 * recomputes state for every listener on each broadcast.
 */
package com.lorvinor.oladriver.selfcheck.checks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import com.lorvinor.oladriver.OlaApplication
import selfcheck.SelfCheckResult
import app.selfcheck.SelfCheck
import app.selfcheck.SelfCheckType
import app.util.SdkVersionHelper

object BatterySaverSelfCheck : BroadcastReceiver(), SelfCheck {
    private val listeners = mutableSetOf<SelfCheck.SelfCheckListener>()

    override val type: SelfCheckType
        get() = SelfCheckType.BATTERY_SAVER

    override fun isFixable() = false

    override val state: SelfCheckResult
        get() {
        val context = OlaApplication.getBaseAppContext()
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // True only on Lollipop or later with power-save mode off. For example, with battery saver
        // on, isPowerSaveMode is true and the result is false.
        val powerMode = SdkVersionHelper.gte(Build.VERSION_CODES.LOLLIPOP) && !pm.isPowerSaveMode

        return SelfCheckResult(this, powerMode)
    }

    override fun addListener(listener: SelfCheck.SelfCheckListener) {
        super.addListener(listener)
        if (SdkVersionHelper.gte(Build.VERSION_CODES.LOLLIPOP)) {
            listeners.add(listener)
            OlaApplication.getBaseAppContext().registerReceiver(
                this,
                IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
            )
        }
    }

    override fun removeListener(listener: SelfCheck.SelfCheckListener) {
        super.removeListener(listener)
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            try {
                OlaApplication.getBaseAppContext().unregisterReceiver(this)
            } catch (e: IllegalArgumentException) {
                // Do nothing
            }
        }
    }

    /**
     * state is read once per listener, so each one receives a freshly computed result.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        for (l in listeners) {
            l.onStateChanged(state)
        }
    }
}
