/*
 * Holds a card's data source as parsed by Gson, with type, polling settings, event names and a
 * seen flag; each field falls back to an empty default.
 */
package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Default constructor for creating a [DataSourceModel] object from gson.
 */
data class DataSourceModel(
  @Expose
  @SerializedName("type")
  val type: String = "",

  @Expose
  @SerializedName("poll")
  val poll: CardPollingInfoModel = CardPollingInfoModel(),

  @Expose
  @SerializedName("events")
  val events: ArrayList<String> = arrayListOf(),

  @Expose
  @SerializedName("isSeen")
  val isSeen: Boolean = false
) {
  fun isValid(): Boolean {
    // True only when type and events are both empty and poll.isValid() holds; for example, an
    // empty type and events with poll frequency 0 gives true.
    return type.isEmpty() && events.isEmpty() && poll.isValid()
  }
}
