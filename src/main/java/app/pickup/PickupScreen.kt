/*
 * Binds the PICKUP task type to a fresh PickupOrderFragment shown under the tag "pickup_order".
 */
package app.pickup

import androidx.fragment.app.Fragment
import app.task.TaskType
import framework.routing.screen.Screen
import app.pickuporder.PickupOrderFragment

/**
 * Screen of the PICKUP task.
 */
class PickupScreen : Screen {
    override fun type(): TaskType = TaskType.PICKUP

    /**
     * Each read builds a new fragment instance.
     */
    override val fragment: Fragment
        get() = PickupOrderFragment()

    override val tag: String
        get() = "pickup_order"

    companion object {
        fun newInstance() = PickupScreen()
    }
}
