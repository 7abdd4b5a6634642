/*
 * Receiver that rechecks network availability on every broadcast, ignoring the intent, and passes
 * the boolean to its listener.
 */
package com.lorvinor.oladriver.customerlivelocation.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import mqtt3.ConnectivityListener
import app.util.CommonUtility

class DataConnectivityManager(private val listener: ConnectivityListener):BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null context nothing is checked or reported.
        context?.let {
            val isConnectionAvailable =  CommonUtility.isNetworkAvailable(it)
            listener.onConnectivityChanged(isConnectionAvailable)
        }
    }
}
