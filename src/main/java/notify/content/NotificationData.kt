/*
 * Bundles a payload, a NotificationCompat builder, a click intent and an id; every field is
 * private and none is read here.
 */
package notify.content

import android.content.Intent
import androidx.core.app.NotificationCompat
import app.notification.NotificationPayload

internal class NotificationData(
  private val payload: NotificationPayload,
  private val notificationBuilder: NotificationCompat.Builder,
  private val clickIntent: Intent,
  private val notificationId: Int,
)
