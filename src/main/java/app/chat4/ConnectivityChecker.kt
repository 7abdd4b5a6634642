/*
 * Reports whether the device has no connected active network, using the app context from
 * SdkManager2, through a lazily created shared instance.
 */
package app.chat4

import android.content.Context
import android.net.ConnectivityManager
import ids.SdkManager2

class ConnectivityChecker {
    fun isOffline(): Boolean {
        val connectivityManager =
            SdkManager2.getAppContextOrNull()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        // A missing context or ConnectivityManager leaves activeNetwork null, which counts as
        // offline.
        return activeNetwork == null || !activeNetwork.isConnected
    }

    companion object {
        private val Instance: Lazy<ConnectivityChecker> = lazy {
            ConnectivityChecker()
        }
        val instance: ConnectivityChecker by Instance
    }
}
