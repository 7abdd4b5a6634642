/*
 * Holds one feed card's content, meaning its template, priority, ttl, CTA limit and shown flag,
 * plus metadata and a listener.
 */
package com.lorvinor.oladriver.feeds.model

import app.feeds.CommPropertyListenerWrapper
import org.json.JSONObject

data class FeedsContentModel (var id: String, var templateId: String, var family: String, var priority: Int,
                              var template: Any?, var ttl: Long, var maxCta: Int,
                              var templateStructure: String, var isShown: Boolean) {

    /**
     * These are declared in the body, so equals, hashCode, copy and toString leave them out.
     */
    var isInternal: Boolean = false
    var metaData : JSONObject = JSONObject()
    var eventListener: CommPropertyListenerWrapper = CommPropertyListenerWrapper()
}
