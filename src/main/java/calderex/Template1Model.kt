/*
 * Holds one feed card template parsed by Gson: a background color, a thumbnail, a header and a
 * message with their own colors, and a call-to-action label with its color and target.
 */
package calderex

import app.feed.state.CtaModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvinor.oladriver.feeds.model.FeedsThumbnailDataModel

data class Template1Model(
    @SerializedName("backgroundColor") @Expose val backgroundColor: String,
    @SerializedName("thumbnail") @Expose val thumbnail: FeedsThumbnailDataModel,
    @SerializedName("header") @Expose val header: String,
    @SerializedName("headerColor") @Expose val headerColor: String,
    @SerializedName("message") @Expose val message: String,
    @SerializedName("messageColor") @Expose val messageColor: String,
    @SerializedName("ctaText") @Expose val ctaText: String,
    @SerializedName("ctaTextColor") @Expose val ctaTextColor: String,
    @SerializedName("cta") @Expose val cta: CtaModel
)
