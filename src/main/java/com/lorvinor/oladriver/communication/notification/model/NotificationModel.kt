/*
 * Top-level notification: a message-type string wrapping the NotificationMessage content, both
 * non-null.
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationModel(

	@SerializedName("messageType") val messageType: String,
	@SerializedName("message") val message: NotificationMessage

)
