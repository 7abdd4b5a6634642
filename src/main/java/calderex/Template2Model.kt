/*
 * Holds a two-column feed card template parsed by Gson. Left and right headers and subtexts each
 * carry a color string, and the card has a primary and a secondary call to action. It also has a
 * tooltip, a hide timer, a swipe flag and a hidden header with its color.
 */
package calderex

import app.feed.state.CtaModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvinor.oladriver.feeds.model.FeedsThumbnailDataModel

/**
 * Gson fills fields reflectively, so a key missing from the JSON can leave a non-null property
 * null. tooltipText is private, so only Gson can reach it.
 */
data class Template2Model(
    @SerializedName("backgroundColor") @Expose val backgroundColor: String,
    @SerializedName("thumbnail") @Expose val thumbnail: FeedsThumbnailDataModel,
    @SerializedName("leftHeader") @Expose val leftHeader: String,
    @SerializedName("leftHeaderColor") @Expose val leftHeaderColor: String,
    @SerializedName("rightHeader") @Expose val rightHeader: String,
    @SerializedName("rightHeaderColor") @Expose val rightHeaderColor: String,
    @SerializedName("cta") @Expose val cta: CtaModel,
    @SerializedName("leftSubText") @Expose val leftSubText: String,
    @SerializedName("leftSubTextColor") @Expose val leftSubTextColor: String,
    @SerializedName("rightSubText") @Expose val rightSubText: String,
    @SerializedName("rightSubTextColor") @Expose val rightSubTextColor: String,
    @SerializedName("secondaryCta") @Expose val secondaryCta: CtaModel,
    @SerializedName("tooltipText") @Expose private val tooltipText: String,
    @SerializedName("timeToHide") @Expose val timeToHide: Int,
    @SerializedName("swipeable") @Expose val swipeable: Boolean,
    @SerializedName("hiddenHeader") @Expose val hiddenHeader: String,
    @SerializedName("hiddenHeaderColor") @Expose val hiddenHeaderColor: String
)
