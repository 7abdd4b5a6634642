/*
 * Reply payload with a template id and metadata, which Gson serializes under the annotated names.
 */
package com.ixtatix.chat.suggestions.model

import com.google.gson.annotations.SerializedName

data class SuggestionsReply(
    @SerializedName("metaData")
    var metaData: ReplyMetadata,
    @SerializedName("templateId")
    var templateId: String
) {
    /**
     * bookingId may be null and is null when left out in Kotlin; carCategory must be given.
     */
    class ReplyMetadata(
        @SerializedName("car_category")
        var carCategory: String,
        @SerializedName("bookingId")
        var bookingId: String? = null
    )
}
