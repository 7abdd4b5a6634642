/*
 * Keeps one shared MQTT client holder and one connectivity receiver, both created on demand by
 * init. The first call to init builds the holder from its init data. The first call that also has
 * a non-null context registers a DataConnectivityManager for connectivity-change broadcasts, and
 * its listener only logs the new state. client reads through the holder and stays null until init
 * has run.
 */
package app.mqtt4

import android.content.Context
import android.content.IntentFilter
import mqtt2.MqttConnection
import app.mqtt5.MqttInitData
import app.util.Logger2
import com.lorvinor.oladriver.customerlivelocation.utils.DataConnectivityManager

object MqttManager {
    private var connection: MqttClientHolder? = null
    private var connectivityManager: DataConnectivityManager? = null

    private class ConnectivityListener : mqtt3.ConnectivityListener {
        override fun onConnectivityChanged(state: Boolean) {
            Logger2.logInfo("MQTT_LOG", "onConnectionChanged() called with: state = $state")
        }
    }

    private fun registerConnectivityReceiver(context: Context?) {
        (context?.applicationContext ?: context)?.registerReceiver(
            connectivityManager,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    fun init(mqttInitData: MqttInitData, context: Context?) {
        // Later calls keep the first holder, so init data passed after that is not used.
        connection = connection ?: MqttClientHolder(mqttInitData)
        // A single receiver is created and registered on the application context the first
        // time init is given a context.
        if (connectivityManager == null && context != null) {
            connectivityManager = DataConnectivityManager(ConnectivityListener())
            registerConnectivityReceiver(context)
        }
    }

    val client: MqttConnection?
        get() = connection?.getClient()

}
