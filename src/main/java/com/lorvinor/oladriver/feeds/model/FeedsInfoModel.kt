package com.lorvinor.oladriver.feeds.model

import app.feed.state.DataSourceModel

/**
 * Every field is a mutable constructor property in equals and hashCode, so mutating one breaks
 * lookups in hash-based collections.
 */
data class FeedsInfoModel (
    /**
     * Id of Card
     */
    var id: String,

    /**
     * No of CTAs performed by user
     */
    var currentCta: Int,

    /**
     * Max No of CTAs to be performed by user
     */
    var maxCta: Int,

    /**
     * No of impressions given till now
     */
    var currentImpressions: Int,

    /**
     * Max No of impressions card has
     */
    var maxImpressions: Int,

    /**
     * Time to Live
     */
    var ttl: Long,

    /**
     * Type of card
     */
    var cardType: String,

    /**
     * Data Sources required for card
     */

    var dataSource: DataSourceModel,

    /**
     * Card specific extra data
     */
    var extras: MutableMap<String, Any>
)
