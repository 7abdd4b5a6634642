package app.deeplink

import ui.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * All fields default, so a no-argument instance exists; UrlDeeplinkApi passes one as the response
 * model.
 */
data class UrlDeeplinkResponse(
        @field:SerializedName("payload")
        val payload: UrlDeeplinkPayload? = null) : BaseResponse()
