/*
 * Sends analytics events and screen tags from background IO coroutines. startLogEvent first
 * publishes the event through InstrumentationManager, with empty attribute values replaced by
 * "NA". If the stored MoEngage config is enabled and an encrypted driver id is set, it then
 * forwards the event to AnalyticsHelper, but only when the event name matches a configured entry.
 * startTagEvent hands non-empty screen names to InstrumentationManager.trackScreen while holding
 * the manager's lock.
 */
package analytics3

import android.text.TextUtils
import analytics.AnalyticsHelper
import app.preferences.AppPreferences
import app.res.ids.EventParams
import app.util.Logger2
import com.lorvinor.oladriver.OlaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EventLogger {
    private fun isEventConfigured(eventName: String): Boolean {
        Logger2.logInfo("EventLoggerMoEngage", "filterEventsBasedOnConfiguration() called with: eventName = $eventName")
        // A missing config or events list counts as no match, so nothing is forwarded.
        if (AppPreferences.getInstance().moEngageConfig != null && AppPreferences.getInstance().moEngageConfig.events != null) {
            for (eventNameFromConfiguration in AppPreferences.getInstance().moEngageConfig.events) {
                // Drop everything up to the second '_' before comparing
                val finalEventName = eventNameFromConfiguration.substringAfter("_").substringAfter('_')
                // For example, "x_y_open_app" becomes "open_app" and matches "OPEN_APP" ignoring
                // case; an entry without '_' is compared whole.
                if (finalEventName.equals(eventName, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    private fun sendEventsToMoEngage2(eventType: Int, eventName: String, attribute: Map<String, String>) {
        if (isEventConfigured(eventName)) {
            Logger2.logInfo("EventLoggerMoEngage", "sendEventsToMoEngage() called with: eventType = $eventType, eventName = $eventName, attribute = $attribute")
            val eventAttributes =
                InstrumentationManager.getInstance().buildAttributes(eventType, attribute, true)
            val builder = EventParams()
            for ((k, v) in eventAttributes) {
                var value = v
                // Empty values go to the builder as "NA", and the attribute map itself is left
                // unchanged.
                if (TextUtils.isEmpty(v)) {
                    value = "NA"
                }
                builder.addAttribute(k, value)
            }
            AnalyticsHelper.trackEvent(OlaApplication.getContext(), eventName, builder)
        }
    }

    private fun tagCurrentScreen(screenName: String) {
        Logger2.logInfo("EventLogger", "tagEventWithCoroutine() called with: screenName = $screenName")
        if (!TextUtils.isEmpty(screenName)) {
            val manager = InstrumentationManager.getInstance()
            // Locking the shared singleton makes concurrent tag coroutines from this class call
            // trackScreen one at a time.
            synchronized(manager) {
                manager.trackScreen(screenName)
            }
        } else {
            Logger2.logInfo("EventLogger", "Tagging screen name is empty")
        }
    }

    suspend fun recordEvent(eventType: Int, eventName: String?, attribute: Map<String, String>?) {
        val eventAttributes =
            InstrumentationManager.getInstance().buildAttributes(eventType, attribute, false)
        for ((key, value) in eventAttributes) {
            // Empty values are overwritten in place with "NA", so both the log line and
            // publishEvent see the filled map.
            if (TextUtils.isEmpty(value)) {
                (eventAttributes as MutableMap<String, String>?)?.put(key, "NA")
            }
        }

        Logger2.logVerbose(
            "EventLogger",
            "DAPPEvent:" + eventName + "  attributes:" + eventAttributes
        )
        InstrumentationManager.getInstance().publishEvent(eventName, eventAttributes)
    }

    fun startLogEvent(eventType: Int, eventName: String, attributes: Map<String, String>) {
        GlobalScope.launch(Dispatchers.IO) {
            // Publishing finishes before the MoEngage check in the same coroutine; the MoEngage
            // path rebuilds its attributes from the original map.
            recordEvent(eventType, eventName, attributes)
            if (AppPreferences.getInstance().moEngageConfig != null
                && AppPreferences.getInstance().moEngageConfig.enabled
                && !TextUtils.isEmpty(AppPreferences.getInstance().encryptedDriverSugarId)
            ) {
                sendEventsToMoEngage2(eventType, eventName, attributes)
            }
        }
    }

    fun startTagEvent(screenName: String) {
        // GlobalScope means callers never wait for or cancel the tagging.
        GlobalScope.launch(Dispatchers.IO) {
            tagCurrentScreen(screenName)
        }
    }
}
