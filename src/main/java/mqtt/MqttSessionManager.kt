/*
 * Keeps one process-wide MqttManager and a connectivity broadcast receiver. start creates the
 * manager only if none exists, then replaces any earlier receiver with a new one registered on the
 * given context. reset drops the manager and unregisters the receiver. client reads the socket
 * connection through the held manager and is null before start or after reset.
 */
package mqtt

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import mqtt3.ConnectivityListener
import app.mqtt2.MqttInitData
import com.lorvinor.olamqtt.utils.DataConnectivityReceiver
import connection.SocketConnection

object MqttSessionManager {
    private const val TAG:String = "MQTT_LOG"
    private var holder: MqttManager? = null
    private var connectivityReceiver: DataConnectivityReceiver?=null
    /**
     * Remembers the context that registered the receiver, so unregistering goes through that same
     * context.
     */
    private var receiverContext: Context? = null
    private class ConnectivityCallback: ConnectivityListener{
        /**
         * Connectivity changes are received but cause no action.
         */
        override fun onConnectivityChanged(isConnected: Boolean) {
        }
    }

    fun start(mqttInitData: MqttInitData, context: Context?) {
        // A repeated start keeps the first manager, so later mqttInitData is not used.
        holder = holder ?: MqttManager(mqttInitData)
        // Runs before the receiver is replaced, so the old receiver does not stay registered.
        unregisterConnectivityReceiver()
        connectivityReceiver = DataConnectivityReceiver(ConnectivityCallback())
        registerConnectivityReceiver(context)
    }

    private fun unregisterConnectivityReceiver() {
        connectivityReceiver?.let { receiverContext?.unregisterReceiver(it) }
        receiverContext = null
    }

    private fun registerConnectivityReceiver(context: Context?){
        // With a null context the receiver is never registered, and receiverContext becomes null,
        // so a later unregister skips it.
        context?.registerReceiver(connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION) )
        receiverContext = context
    }

    val client: SocketConnection?
        get() = holder?.getClient()

    fun reset() {
        holder = null
        unregisterConnectivityReceiver()
        connectivityReceiver = null
    }
}
