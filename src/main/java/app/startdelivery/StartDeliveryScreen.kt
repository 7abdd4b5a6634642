/*
 * Binds the START_DELIVERY task type to a fresh StartDeliveryFragment shown under the tag
 * "start_delivery".
 */
package app.startdelivery

import androidx.fragment.app.Fragment
import app.task.TaskType
import framework.routing.screen.Screen

/**
 * Screen of the START_DELIVERY task.
 */
class StartDeliveryScreen : Screen {
    override fun type(): TaskType = TaskType.START_DELIVERY

    /**
     * Each read builds a new fragment instance.
     */
    override val fragment: Fragment
        get() = StartDeliveryFragment()

    override val tag: String
        get() = "start_delivery"

    companion object {
        fun newInstance() = StartDeliveryScreen()
    }
}
