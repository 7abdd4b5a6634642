/*
 * Turns each received broadcast into a fresh connectivity check and reports the result to the
 * listener given at construction.
 */
package com.lorvinor.olamqtt.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import mqtt3.ConnectivityListener
import util.logging.ConnectivityChecker

class DataConnectivityReceiver(private val listener: ConnectivityListener?) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context neither the check nor the listener runs.
        context?.let {
            val isConnected = ConnectivityChecker.isConnected(context)
            listener?.onConnectivityChanged(isConnected)
        }
    }
}
