/*
 * Reports whether the device has a connected active network; a missing service or no network
 * counts as offline.
 */
package util.logging

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityChecker {

    /**
     * True while the active network is connected.
     */
    fun isConnected(context: Context): Boolean {
        // as? gives null instead of throwing when the service is unavailable.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val network = cm?.activeNetworkInfo
        return network != null && network.isConnected
    }
}
