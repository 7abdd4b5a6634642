package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ui.BaseResponse

/**
 * Represents a data class for refreshing feeds dynamic cards.
 *
 * @property data The data of the feeds dynamic cards.
 */
public data class FeedsDynamicCardRefreshResponse(
  @SerializedName("data")
  @Expose
  val data: HashMap<String, Any?>? = null
): BaseResponse()
