/*
 * Tracks a feed card's counters, current against maximum calls-to-action and impressions, along
 * with its lifetime, card type, data source and free-form extras.
 */
package app.feed.model

import app.feed.state.DataSourceModel

data class FeedsInfoEntity(
    val id : String,
    val currentCta : Int,
    val maxCta : Int,
    val currentImpressions : Int,
    val maxImpressions : Int,
    val ttl: Long,
    val cardType: String,
    val dataSource: DataSourceModel,
    val extras: Map<String, Any?>
)
