/*
 * Handles a tap on a promotional push: a caller builds it from the tapped Intent and the current
 * Activity, then calls handleAction. handleAction copies the push's extras into fields, picks a
 * destination from the driver state machine's current state, forwards actionId and actionExtra to
 * that screen, and reports the click. isPromotional lets callers check an Intent first by matching
 * its communication_source extra. The fields are filled only inside handleAction, so a failure
 * report carries whatever had been read before the exception.
 */
package app.notification.uri

import android.app.Activity
import android.content.Intent
import com.lorvinor.oladriver.activity.SplashActivity
import app.config2.DriverStateMachine
import promotions.PromotionalPushEvents
import app.util.AppNavigator

/**
Contains functions to handle the click operation of all the promotional push.
 */
class PromoActionHandler {

    private val intent: Intent
    private val activity: Activity
    private var actionId: Int = 0
    private var actionExtra: String? = ""
    private var notificationType: String? = ""
    private var communicationId: String? = ""

    constructor(intent: Intent, activity: Activity) {
        this.intent = intent
        this.activity = activity
    }

    companion object{
        /**
         * Validate whether intent is of promotional push.
         */
        @JvmStatic
        fun isPromotional(intent: Intent): Boolean {
            // Putting the literal on the left means a null extras bundle or a missing key gives
            // false instead of throwing.
            return "promotional_push_notification" == intent.extras?.get("communication_source")
        }
    }
    /**
     * Start the corresponding promotional push module.
     */
    private fun startPrimaryScreen(actionId: Int, actionExtra: String?) {
        // Re-tagging the new Intent with communication_source means the forwarded Intent also
        // passes isPromotional.
        val intent = Intent(activity, AppNavigator.getHomeOrDashboardClass())
        intent.putExtra("communication_source", "promotional_push_notification")
        intent.putExtra("actionId", actionId)
        intent.putExtra("actionExtra", actionExtra)
        activity.startActivity(intent)
    }


    private fun startSecondaryScreen(actionId: Int, actionExtra: String?) {
        val intent = Intent(activity, AppNavigator.getHomeOrLoginClass())
        intent.putExtra("communication_source", "promotional_push_notification")
        intent.putExtra("actionId", actionId)
        intent.putExtra("actionExtra", actionExtra)
        activity.startActivity(intent)
    }

    /**
     * This path forwards no push extras, so the action id and extra are dropped.
     */
    private fun openSplash() {
        val intent = Intent(activity, SplashActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Opens the screen for the current driver state and tracks the promotional push click.
     */
    fun handleAction() {
        try {
            actionExtra = intent.getStringExtra("actionExtra")
            notificationType = intent.getStringExtra("notification_type")
            communicationId = intent.getStringExtra("communication_id")
            // A missing actionId extra becomes 0.
            actionId = intent.getIntExtra("actionId", 0)
            var state: Int = DriverStateMachine.getInstance().getCurrentState()
            // States 1 and 110 open their own screens; any other state restarts from the splash screen.
            when (state) {
                1 -> {
                    startPrimaryScreen(actionId, actionExtra)
                }
                110 -> {
                    startSecondaryScreen(actionId, actionExtra)
                }
                else -> {
                    openSplash()
                }
            }
            // This runs only if navigation returned without throwing; otherwise the catch records
            // a failure and no click.
            PromotionalPushEvents.trackNotificationClicked(notificationType, actionId, actionExtra, communicationId)
        } catch (e: Exception) {
            // An exception with a null message is swallowed without any tracking.
            e.message?.let {
                PromotionalPushEvents.trackFailure(notificationType, it, actionId, actionExtra, communicationId)
            }
        }
    }
}
