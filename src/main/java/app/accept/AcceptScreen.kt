/*
 * Ties the ACCEPT task type to the screen that shows it: each read of fragment builds a new
 * OrderReceiveFragment, which is shown under the tag "order_receive".
 */
package app.accept

import androidx.fragment.app.Fragment
import app.task.TaskType
import framework.routing.screen.Screen
import app.orderreceive.OrderReceiveFragment

/**
 * Screen of the ACCEPT task.
 */
class AcceptScreen : Screen {
    override fun type(): TaskType = TaskType.ACCEPT

    override val fragment: Fragment
        get() = OrderReceiveFragment()

    override val tag: String
        get() = "order_receive"

    companion object {
        fun newInstance() = AcceptScreen()
    }
}
