package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Default constructor for creating a [CtaModel] object from gson.
 */
data class CtaModel(
  @Expose
  @SerializedName("actionId")
  val actionId: Int = 0,

  @Expose
  @SerializedName("actionExtras")
  val actionExtras: String = ""
) {
  /**
   * Empty only when both fields keep their defaults; a non-zero actionId or any actionExtras makes
   * it non-empty.
   */
  fun isEmpty(): Boolean {
    return ((actionId == 0) && actionExtras.isEmpty())
  }
}
