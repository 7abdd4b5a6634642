package app.feed.state

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ui.BaseResponse

/**
 * Represents a feeds request IDs response.
 *
 * @property status The status of the feeds request IDs response.
 * @property requestIds The feeds request IDs.
 */
class FeedsRequestIdsResponse
/**
 * Built with no arguments, status is 200 and requestIds is an empty list.
 */
constructor(
    @SerializedName("status")
    @Expose
    val status: Int = 200,

    @SerializedName("requestIds")
    @Expose
    val requestIds: List<String> = arrayListOf()
) : BaseResponse()
