/*
 * Gson mapping of a notification's content: the texts, template, action and timestamp are
 * nullable, while communicationId is required.
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationMessage(

	@SerializedName("title") val title: String?,
	@SerializedName("body") val body: String?,
	@SerializedName("subText") val subText: String?,
	@SerializedName("template") val template: NotificationTemplate?,
	@SerializedName("autoCancel") val autoCancel: Boolean = true,
	@SerializedName("cta") val cta: NotificationCta?,
	@SerializedName("timestamp") val timestamp: Long?,
	@SerializedName("communicationId") val communicationId: String

)
