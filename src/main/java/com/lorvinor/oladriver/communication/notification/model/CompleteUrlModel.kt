/*
 * Gson mapping of a URL split into host, path, query pairs and a scheme list; the JSON key
 * "scheme" fills schemes.
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class CompleteUrlModel(

	@SerializedName("host") val host: String,
	@SerializedName("path") val path: String,
	@SerializedName("query") val query: HashMap<String, String>,
	@SerializedName("scheme") val schemes: List<String>

)
