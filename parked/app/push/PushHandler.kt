/*
 * Declares the contract a push integration implements: handling raw push extras, building
 * notifications, handling a parsed payload, and reacting to logout.
 */
package app.push

import android.content.Context
import android.os.Bundle
import payload.PushPayload
import notify.content.CustomTemplateFlags
import notify.content.NotificationData
import app.base.SdkInstance

interface PushHandler {
    fun onPushData(context: Context, extras: Bundle, instance: SdkInstance)

    /**
     * Context is nullable here, unlike onPushData, so implementations must cope without one.
     */
    fun buildNotification(context: Context?, data: NotificationData, instance: SdkInstance): CustomTemplateFlags

    fun handlePush(context: Context?, payload: PushPayload, instance: SdkInstance): Boolean

    fun onLogout(context: Context?, instance: SdkInstance)

}
