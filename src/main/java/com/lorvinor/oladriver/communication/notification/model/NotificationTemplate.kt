/*
 * Notification template made of nullable type and data strings, mapped by Gson.
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationTemplate(

	@SerializedName("type") val type: String?,
	@SerializedName("data") val data: String?

)
