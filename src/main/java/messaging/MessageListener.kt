package messaging

import com.google.firebase.messaging.RemoteMessage

/**
 * Interface for forwarding received messages.
 */
interface MessageListener {
    /**
     * Called if message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    fun onRemoteMessage(remoteMessage: RemoteMessage?)
}
