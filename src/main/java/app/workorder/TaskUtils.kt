/*
 * Two extension helpers: one appends an hours or minutes unit to a colon-separated duration
 * string, the other picks the screen for a task type.
 */
package app.workorder

import app.accept.AcceptScreen
import app.complete.CompleteScreen
import app.delivery.ReachDeliveryScreen
import app.pickup.PickupScreen
import app.reachrestaurant.ReachRestaurantScreen
import app.startdelivery.StartDeliveryScreen
import app.task.TaskType
import framework.routing.screen.Screen

// More than one ':' means the duration includes hours.
fun String.formatDuration(): String {
    val colonCount = this.count { it == ':' }
    // For example "1:05:30" becomes "1:05:30 hrs", while "45:10" or a string with no colon gets
    // "mins".
    val unit = if (colonCount > 1) "hrs" else "mins"
    return "$this $unit"
}

/**
 * As a when expression with no else branch it must cover every TaskType, so a new type won't
 * compile until it gets a screen here.
 */
fun TaskType.toUiState(): Screen = when (this) {
        TaskType.ACCEPT -> AcceptScreen.newInstance()
        TaskType.REACH_RESTAURANT -> ReachRestaurantScreen.newInstance()
        TaskType.PICKUP -> PickupScreen.newInstance()
        TaskType.START_DELIVERY -> StartDeliveryScreen.newInstance()
        TaskType.REACH_DELIVERY -> ReachDeliveryScreen.newInstance()
        TaskType.COMPLETE -> CompleteScreen.newInstance()
}
