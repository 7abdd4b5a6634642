/*
 * Receives broadcasts and acts only on the action "notification_cancelled". For that action it
 * records an "auto_cancel" notification action stamped with the current time and writes an info
 * log. Any other action is ignored.
 */
package com.lorvinor.oladriver.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.util.Logger2
import app.notification.NotificationLogger

class NotificationClearIntent : BroadcastReceiver()  {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent!!.action == "notification_cancelled") {
            val logger = NotificationLogger()
            logger.logNotificationAction("auto_cancel",System.currentTimeMillis())
            Logger2.logInfo("Notification", ".... ttl expired .. removing notification ....")
        }
    }
}
