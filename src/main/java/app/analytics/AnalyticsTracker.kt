/*
 * Sink for screen views and typed events carrying string attribute maps.
 */
package app.analytics

import java.util.HashMap

interface AnalyticsTracker {
    fun trackScreen(screenName: String?)

    fun trackEvent(
        type: Int,
        eventType: String?,
        attributes: HashMap<String, String>
    )
}
