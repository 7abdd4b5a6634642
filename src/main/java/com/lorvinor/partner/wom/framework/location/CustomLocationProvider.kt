/*
 * Tracks the device location from broadcasts that carry a Location extra and exposes it as
 * LiveData. An application-wide state observer registers the broadcast receiver when the state
 * becomes Started and unregisters it on Finished. While registered, each received Location
 * replaces the LiveData value. getCurrentLocation first reads the last sticky broadcast, then
 * falls back to the latest LiveData value, then to an empty location.
 */
package com.lorvinor.partner.wom.framework.location

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorvinor.partner.wom.WorkOrderApplication
import com.lorvinor.partner.wom.WorkOrderApplication.State
import location2.DeviceLocation

class CustomLocationProvider(private val app: Application) {
    /**
     * Starts with an empty location, so observers and the fallback in getCurrentLocation never see
     * null.
     */
    private val locationData = MutableLiveData<DeviceLocation>(DeviceLocation.getEmpty())
    private var receiver: BroadcastReceiver? = null

    init {
        // Observed forever from init, so this instance reacts to every later state change; any
        // other state leaves the receiver as it is.
        WorkOrderApplication.state.observeForever { state ->
            Log.d(TAG, "Location Stream: = $state")
            when (state) {
                State.Started -> startListening()
                State.Finished -> stopListening()
                else -> {
                    // Do Nothing
                }
            }
        }
    }

    fun getCurrentLocation(): DeviceLocation {
        // Registering a null receiver does not subscribe; it only returns the most recent sticky
        // broadcast matching the filter, or null when there is none.
        return app.registerReceiver(null, IntentFilter(ACTION_LOCATION_UPDATE)
                .apply { addCategory(CATEGORY_LOCATION_UPDATES) })
                ?.let { intent ->
                    intent.getParcelableExtra<Location>(LOCATION_UPDATE)?.let { DeviceLocation.fromLocation(it) }
                }
            ?: locationData.value
            ?: DeviceLocation.getEmpty()
    }

    fun startListening() {
        // The null check keeps a repeated Started state from registering a second receiver.
        if (receiver == null) {
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    intent?.getParcelableExtra<Location>(LOCATION_UPDATE)?.also {
                        Log.d(TAG, "Location Stream: $it")
                        // onReceive runs on the main thread for a receiver registered this way,
                        // which setting LiveData.value requires.
                        locationData.value = DeviceLocation.fromLocation(it)
                    }
                }
            }
            app.registerReceiver(receiver, IntentFilter(ACTION_LOCATION_UPDATE).apply {
                addCategory(CATEGORY_LOCATION_UPDATES)
            })
        }
    }

    fun stopListening() {
        receiver?.also {
            app.unregisterReceiver(it)
            // Clearing the field lets a later startListening register again; calling stopListening
            // with no receiver does nothing.
            receiver = null
        }
    }

    fun getLiveLocation(): LiveData<DeviceLocation> {
        return locationData
    }

    companion object {
        private const val TAG = "LocationProvider"
        /**
         * The sticky lookup and the live receiver use the same action and category filter.
         */
        private const val ACTION_LOCATION_UPDATE = "action.location.update"
        private const val CATEGORY_LOCATION_UPDATES = "category.location.update"
        private const val LOCATION_UPDATE = "location.update"
    }
}
