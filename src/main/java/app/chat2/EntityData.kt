/*
 * Gson model of a sender, in which snake_case JSON keys such as entity_type map to camelCase
 * properties.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class EntityData(

    @SerializedName("entity_type")
    val entityType: String?,

    @SerializedName("entity_value")
    val entityValue: String?,

    @SerializedName("os_type")
    val osType: String?
)
