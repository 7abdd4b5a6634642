/*
 * Implements AnalyticsTracker by forwarding screen and event calls unchanged to the
 * InstrumentationManager singleton.
 */
package chat

import java.util.HashMap

import analytics3.InstrumentationManager
import app.analytics.AnalyticsTracker

class ChatTracker : AnalyticsTracker {
    override fun trackScreen(screenName: String?) {
        InstrumentationManager.getInstance().sendScreenEvent(screenName)
    }

    override fun trackEvent(eventType: Int, eventName: String?, attributes: HashMap<String, String>) {
        InstrumentationManager.getInstance()
            .sendEvent(eventType, eventName, attributes)
    }
}
