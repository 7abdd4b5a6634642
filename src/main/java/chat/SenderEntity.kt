package chat

import com.google.gson.annotations.SerializedName

data class SenderEntity(
    @SerializedName("entity_type")
    val entityType: String? = "",
    @SerializedName("entity_value")
    val entityValue: String? = "",
) {
    /**
     * Prints the type as Sender and includes entityValue.
     */
    override fun toString(): String {
        return "Sender(entityType=$entityType, entityValue=$entityValue)"
    }
}
