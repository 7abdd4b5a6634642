/*
 * Reads a driver-detail broadcast with Gson and copies its rating into the stored driver profile,
 * but only when the broadcast is newer than the profile's last update.
 */
package com.lorvinor.oladriver.appstate.broadcast.handler

import android.util.Log
import app.broadcast.MessageParser
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.lorvinor.oladriver.model.DriverDetailModel
import app.preferences.AppPreferences

@Instrumented
class DriverDetailHandler(type: Int) : BaseBroadcastHandler(type) {
    override fun handleBroadcast(message: MessageParser?) {
            try {
                val gson = Gson()
                val driverDetailResponse = gson.fromJson(message?.raw, DriverDetailModel::class.java) as DriverDetailModel
                val profile = AppPreferences.getInstance().driverProfile
                // Strictly newer timestamps win, so repeated or out-of-order broadcasts are
                // dropped; for example, a stored 100 with an incoming 90 or 100 leaves the profile
                // unchanged.
                if (profile.lastUpdatedTime < driverDetailResponse.timestamp) {
                    profile.rating = driverDetailResponse.message.rating
                    profile.lastUpdatedTime = driverDetailResponse.timestamp
                    AppPreferences.getInstance().saveDriverProfile(profile)
                }
            } catch (ex: Exception) {
                // Any failure, including parse errors or a null raw message, is only logged; no
                // success or failure is delegated.
                Log.e(TAG, "handleBroadcast: ",ex )
            }

    }

    companion object {
        private const val TAG = "DriverDetailHandler"
    }
}
