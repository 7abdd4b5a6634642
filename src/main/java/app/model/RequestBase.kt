/*
 * Base Gson model holding the request type and id, both private and nullable.
 */
package app.model

import com.google.gson.annotations.SerializedName

open class RequestBase {
    @SerializedName("request_type")
    private val requestType: String? = null

    @SerializedName("request_id")
    private val requestId: String? = null
}
