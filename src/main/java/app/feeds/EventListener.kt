package app.feeds

import android.os.Bundle

/**
 * Interface for components that want to receive event callbacks.
 */
interface EventListener {

    /**
     * Called when an event fired with the given payload.
     * @param event Event identifier
     * @param data Bundle payload
     */
    suspend fun onEvent(event: String, data: Bundle)

}
