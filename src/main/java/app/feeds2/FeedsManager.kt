package app.feeds2

import android.os.Bundle
import app.feeds.EventListener
import app.feeds.EventsBroadcastManager
import app.preferences.AppPreferences
import feeds.work.FeedsWorkRequestManager

class FeedsManager : EventListener {

    constructor() {
        val events = AppPreferences.getInstance().feedsSubscriptionEvents
        if (events != null && !events.isEmpty()) {
            EventsBroadcastManager.instance.register(this, events)
        }
    }

    /**
     * Unregisters first so the stored event list replaces the old subscription; if that list is
     * now null or empty, the manager stays unsubscribed.
     */
    fun reregister() {
        EventsBroadcastManager.instance.unregister(this)
        val events = AppPreferences.getInstance().feedsSubscriptionEvents
        if (events != null && !events.isEmpty()) {
            EventsBroadcastManager.instance.register(this, events)
        }
    }

    override suspend fun onEvent(eventType: String?, params: Bundle?) {
        // The event params are ignored; only the event type goes to polling.
        FeedsWorkRequestManager().enqueueEventsPolling(eventType)
    }

    companion object {
        @JvmStatic
        val instance: FeedsManager by lazy { FeedsManager() }
    }
}
