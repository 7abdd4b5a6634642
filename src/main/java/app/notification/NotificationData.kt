/*
 * Immutable holder for one notification's title, text, channel settings and show flag.
 */
package app.notification

data class NotificationData(val title: String?, val messageBody: String?,
                            val showNotification: Boolean, val channelName: String?,
                            val channelDescription: String?, val channelID: String?)
