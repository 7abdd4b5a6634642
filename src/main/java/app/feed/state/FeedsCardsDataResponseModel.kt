package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ui.BaseResponse

/**
 * Represents a data model for feeds cards.
 */
public data class FeedsCardsDataResponseModel(
  @Expose
  @SerializedName("status")
  val status: Int = 200,

  @Expose
  @SerializedName("content")
  val content: List<FeedsModel> = arrayListOf(),

  @Expose
  @SerializedName("deleted_campaigns_ids")
  val deletedCampaignsIds: List<String> = arrayListOf(),

  @Expose
  @SerializedName("hasNext")
  val hasNext: Boolean = false,

  @Expose
  @SerializedName("till_timestamp")
  val tillTimestamp: Long = 0L,
) : BaseResponse()
