/*
 * Host plus scheme list; the JSON key "scheme" fills the schemes property.
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class HostModel(

	@SerializedName("host") val host: String,
	@SerializedName("scheme") val schemes: List<String>

)
