package app.deeplink

import com.google.gson.annotations.SerializedName

/**
 * What a URL deeplink id resolves to: the module to open and its data.
 */
data class UrlDeeplinkPayload(
        @field:SerializedName("target")
        val target: Target? = null) {

    data class Target(
            @field:SerializedName("module_id")
            val moduleId: String = "",
            @field:SerializedName("module_data")
            val moduleData: String? = null)
}
