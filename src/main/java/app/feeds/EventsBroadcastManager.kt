package app.feeds

import android.content.Intent
import android.os.Bundle
import app.chat.push.BroadcastListener
import app.chat.push.BroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Event bus for dispatching and receiving events.
 */
class EventsBroadcastManager : BroadcastListener {

    /**
     * Listeners keyed by hashCode; putIfAbsent keeps the first listener stored for a given hash.
     */
    private val listenersByHash = mutableMapOf<Int, EventListener>()
    /**
     * Maps each event name to the hashes of the listeners registered for it; sets can be left
     * empty after removal.
     */
    private val hashesByEvent = mutableMapOf<String, HashSet<Int>>()
    /**
     * SupervisorJob keeps one failed dispatch coroutine from cancelling later dispatches.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        // Subscribes with code 90, the only event code onReceive accepts.
        BroadcastManager.getInstance().subscribe(this, 90)
    }

    companion object {
        /**
         * Created on first access, which also performs the subscription.
         */
        val instance by lazy { EventsBroadcastManager() }
    }

    private fun register(listener: EventListener, events: List<String>) = synchronized(this) {
        // Converting to a set makes duplicate event names in the list register once.
        val eventSet = events.toHashSet()
        val hash = listener.hashCode()
        listenersByHash.putIfAbsent(hash, listener)

        eventSet.forEach { event ->
            hashesByEvent[event]?.let { listeners ->
                if (!listeners.contains(hash)) {
                    listeners.add(hash)
                }
            } ?: run {
                hashesByEvent[event] = hashSetOf(hash)
            }
        }
    }

    private fun unregister(listener: EventListener, events: List<String>?) {
        synchronized(this) {
            val hash = listener.hashCode()
            // A null list means the listener is removed from every known event.
            val eventSet = events?.toSet() ?: hashesByEvent.keys
            eventSet.forEach { event ->
                hashesByEvent[event]?.remove(hash)
            }
            // The listener object is dropped only once no event set still holds its hash.
            if (hashesByEvent.values.none { it.contains(hash) }) {
                listenersByHash.remove(hash)
            }
        }
    }

    override fun onReceive(intent: Intent?, event: Int) {
        if (intent == null || event != 90) {
            return
        }

        val eventId: String? = intent.getStringExtra("event")

        if (eventId != null) {
            val bundle = Bundle()
            bundle.putString("event", eventId)
            // Falls back to 0 when the intent has no timestamp extra.
            bundle.putLong("timestamp", intent.getLongExtra("timestamp", 0L))
            instance.dispatchEvent(eventId, bundle)
        }
    }

    private fun dispatchResponse(event: String, data: Bundle) {
        scope.launch {
            // Copies the listeners under the lock, then calls them outside it on a background
            // thread, so callbacks may add or remove listeners.
            val listeners = synchronized(this@EventsBroadcastManager) {
                hashesByEvent[event]?.mapNotNull { listenersByHash[it] }
            } ?: return@launch
            for (listener in listeners) {
                listener.onEvent(event, data)
            }
        }
    }


    fun dispatchEvent(event: String, data: Bundle) {
        dispatchResponse(event, data)
    }

    fun addListener(listener: EventListener, events: List<String>) {
        register(listener, events)
    }

    fun removeListener(listener: EventListener) {
        unregister(listener, null)
    }
}
