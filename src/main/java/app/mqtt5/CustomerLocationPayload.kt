/*
 * Gson model nesting one MessageInfo under "message_info", empty by default.
 */
package app.mqtt5

import com.google.gson.annotations.SerializedName

data class CustomerLocationPayload(
        @SerializedName("message_info")
        val messageInfo: MessageInfo? = MessageInfo()
)
