package app.state

import framework.routing.screen.Screen

/**
 * What a work-order screen asks its host to do next.
 */
sealed class ActivityState

/**
 * The task of this screen is done, or the given screen is to be shown.
 */
class ActivityStateReady(val screen: Screen) : ActivityState()

/**
 * The work order was cancelled, with the reason to show.
 */
class ActivityStateCancelled(val reason: String?) : ActivityState()

/**
 * A dialog to show; the id comes back with the driver's answer.
 */
class ActionDialogState(val type: Int, val title: String? = null, val message: String? = null) : ActivityState()

/**
 * The driver asked for help: the number to call.
 */
class HelpState(val number: String?) : ActivityState()

/**
 * Delivery needs the customer's code before it completes.
 */
class ReachDeliveryDetails(val otp: String, val customerName: String, val orderCode: String) : ActivityState()
