/*
 * Ties the REACH_DELIVERY task type to ReachDeliveryFragment, which is built anew on each read of
 * fragment and shown under the tag "reach_delivery".
 */
package app.delivery

import androidx.fragment.app.Fragment
import app.task.TaskType
import framework.routing.screen.Screen

/**
 * Screen of the REACH_DELIVERY task.
 */
class ReachDeliveryScreen : Screen {
    override fun type(): TaskType = TaskType.REACH_DELIVERY

    override val fragment: Fragment
        get() = ReachDeliveryFragment()

    override val tag: String
        get() = "reach_delivery"

    companion object {
        fun newInstance() = ReachDeliveryScreen()
    }
}
