package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Default constructor for creating a [CardPollingInfoModel] object from gson.
 */
data class CardPollingInfoModel(
  @Expose
  @SerializedName("frequency")
  val frequency: Int = 0,

  @Expose
  @SerializedName("url")
  val url: String = ""
) {
  fun isValid(): Boolean {
    return !((frequency > 0) && url.isNotEmpty())
  }
}
