package mqtt3

/**
 * Told whether the device has a data connection each time connectivity changes.
 */
interface ConnectivityListener {
    fun onConnectivityChanged(isConnected: Boolean)
}
