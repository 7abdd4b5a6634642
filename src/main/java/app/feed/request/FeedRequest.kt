/*
 * Request that Gson serializes with a list of request_id values and a channel defaulting to
 * dapp_feed.
 */
package app.feed.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ui.ApiRequest

class FeedRequest(
    @Expose @SerializedName("request_id") private var requestIds: List<String>,
    @Expose @SerializedName("channel") private val channel: String = "dapp_feed"
) : ApiRequest() {
}
