/*
 * Reports whether the app may use background data, and tells listeners when the system's
 * restriction for the app changes. The state getter asks ConnectivityManager each time it is read.
 * On API N or later, adding a listener stores it and registers this singleton as a receiver for
 * the restriction-changed broadcast. Each broadcast recomputes the state and passes it to every
 * stored listener. Removing the last listener unregisters the receiver.
 */
package com.lorvinor.oladriver.selfcheck.checks

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.lorvinor.oladriver.OlaApplication
import selfcheck.SelfCheckResult
import app.selfcheck.SelfCheck
import app.selfcheck.SelfCheckType
import app.util.SdkVersionHelper

object BackgroundDataRestrictionSelfCheck : BroadcastReceiver(), SelfCheck {
    /**
     * Filled only on API N or later; onReceive and removeListener both use it, and removeListener
     * unregisters the receiver when it empties.
     */
    private val listeners = mutableSetOf<SelfCheck.SelfCheckListener>()

    override val type: SelfCheckType
        get() = SelfCheckType.BACKGROUND_DATA_RESTRICTION

    override fun isFixable(): Boolean = false

    @get:SuppressLint("ObsoleteSdkInt")
    override val state: SelfCheckResult
        get() {
        val connectivityManager = OlaApplication.getBaseAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Stays false below API N, so older devices report background data as not enabled.
        var backgroundDataEnabled = false
        if (SdkVersionHelper.gte(Build.VERSION_CODES.N)) {
            // True unless the system reports background data restriction as enabled for this app.
            backgroundDataEnabled = connectivityManager.getRestrictBackgroundStatus() !=
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
        }

        return SelfCheckResult(this, backgroundDataEnabled)
    }

    override fun addListener(listener: SelfCheck.SelfCheckListener) {
        super.addListener(listener)
        if (SdkVersionHelper.gte(Build.VERSION_CODES.N)) {
            listeners.add(listener)
            OlaApplication.getBaseAppContext().registerReceiver(
                this,
                IntentFilter(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED)
            )
        }
    }

    override fun removeListener(listener: SelfCheck.SelfCheckListener) {
        super.removeListener(listener)
        listeners.remove(listener)
        if (listeners.isEmpty()) {
            try {
                // Android throws IllegalArgumentException when the receiver is not registered, for
                // example below API N, where addListener never registers it.
                OlaApplication.getBaseAppContext().unregisterReceiver(this)
            } catch (e: IllegalArgumentException) {
                // Do nothing
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        for (l in listeners) {
            l.onStateChanged(state)
        }
    }
}
