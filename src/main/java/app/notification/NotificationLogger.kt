/*
 * Sends one analytics event per notification outcome. The event combines the shown time and doze
 * flag stored in AppPreferences with the action and dismiss time given by the caller.
 * logNotificationAction reads the stored values and hands them to doInstrumentation, which builds
 * the event map, sends it, logs it and then resets the stored values.
 */
package app.notification

import analytics3.InstrumentationManager
import app.preferences.AppPreferences
import app.util.Logger2

class NotificationLogger {

    private fun doInstrumentation(shownTime: String, dismissTime: String, action: String, inDozeMode: String) {
        val map = HashMap<String, String>()
        map["shown_time"] = shownTime
        map["dismiss_time"] = dismissTime
        map["action"] = action
        map["isInDozeMode"] = inDozeMode

        try {
            InstrumentationManager.getInstance()
                .sendEvent(1, "OlaFoodsFCMNotification",
                    map)

            Logger2.logInfo("Notification", "******* OLA Notification Instrumentation ******")
            Logger2.logInfo("Notification", "shownTime:$shownTime-dismissTime:$dismissTime-action:$action-isInDozeMode:$inDozeMode")
            // The reset runs only after sendEvent returns without throwing. On an exception, the
            // stored values stay in place, and the trace is printed, not rethrown.
            AppPreferences.getInstance().resetDozeAndShownTime()

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun logNotificationAction(action: String, dismissTime: Long) {
        val olaSharedPreference = AppPreferences.getInstance()
        val shownTime = olaSharedPreference.shownTime
        val dismissTimeMilli = dismissTime.toString()
        val inDozeMode = olaSharedPreference.inDozeMode

        doInstrumentation(shownTime, dismissTimeMilli, action, inDozeMode)

    }
}
