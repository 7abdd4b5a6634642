package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a data model for updating the message of feeds.
 *
 * @property event The event of the feeds update.
 * @property timestamp The timestamp of the feeds update.
 */
public class UpdateFeedCardMessageResponse {
  @SerializedName("event")
  @Expose
  public var event: String = ""

  @SerializedName("timestamp")
  @Expose
  public var timestamp: Long = 0L

  /**
   * Two messages are equal when both event and timestamp match. hashCode uses the same two fields,
   * so change both together.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateFeedCardMessageResponse) return false

    if (event != other.event) return false
    if (timestamp != other.timestamp) return false

    return true
  }

  /**
   * A default message, with an empty event and timestamp 0, hashes to 31 * 0 + 0 = 0.
   */
  override fun hashCode(): Int {
    var result = event.hashCode()
    result = 31 * result + timestamp.hashCode()
    return result
  }

  override fun toString(): String {
    return "UpdateFeedCardMessageResponse(event=$event, timestamp=$timestamp)"
  }
}
