/*
 * Ties the COMPLETE task type to its screen: each read of fragment builds a new
 * DeliverOrderFragment, which is shown under the tag "deliver_order".
 */
package app.complete

import androidx.fragment.app.Fragment
import app.task.TaskType
import framework.routing.screen.Screen
import deliverorder.DeliverOrderFragment

/**
 * Screen of the COMPLETE task.
 */
class CompleteScreen : Screen {
    override fun type(): TaskType = TaskType.COMPLETE

    override val fragment: Fragment
        get() = DeliverOrderFragment()

    override val tag: String
        get() = "deliver_order"

    companion object {
        fun newInstance() = CompleteScreen()
    }
}
