/*
 * Notification action whose id and extra are both nullable, so either may be absent.
 */
package com.lorvinor.oladriver.communication.notification.model

import com.google.gson.annotations.SerializedName

data class NotificationCta(

	@SerializedName("actionId") val actionId: Int?,
	@SerializedName("actionExtra") val actionExtra: String?

)
